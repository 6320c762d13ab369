package com.velnevik.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期/时间格式化工具（毫秒时间戳与各种显示格式之间的转换）。
 * long2String 继承自 {@link com.velnevik.icolleague2.utils.DateUtil}。
 */
public class DateUtil extends com.velnevik.icolleague2.utils.DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 日期字符串转毫秒时间戳：纯数字按毫秒数处理，否则依次按
     * yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd 解析；无法解析返回 0。
     */
    public static long convertDateToTimestamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        String value = date.trim();
        if (value.matches("\\d+")) {
            return Long.parseLong(value);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value).getTime();
            } catch (ParseException e) {
                // try next pattern
            }
        }
        return 0;
    }

    /** yyyy-MM-dd HH:mm */
    public static String convertLongToDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String convertLongToDateTimeSecond(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy-MM-dd */
    public static String convertLongToDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String convertLongToDate(String time) {
        return TextUtils.isEmpty(time) ? "" : convertLongToDate(convertDateToTimestamp(time));
    }

    /** yyyy-MM-dd */
    public static String convertLongToShortStrDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** yyyy年MM月dd日 */
    public static String convertLongToStrDate(long time) {
        return format(time, "yyyy年MM月dd日");
    }

    /** HH:mm:ss */
    public static String convertLongToTime(long time) {
        return format(time, "HH:mm:ss");
    }

    /** HH:mm */
    public static String convertLongToHourAndSecond(long time) {
        return format(time, "HH:mm");
    }

    /** 入库时间：yyyy-MM-dd HH:mm */
    public static String convertStorageToDate(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String convertStorageToDate(String time) {
        return TextUtils.isEmpty(time) ? "" : convertStorageToDate(convertDateToTimestamp(time));
    }

    /** 记录更新时间：yyyy-MM-dd HH:mm */
    public static String convertSubRecordTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** 优惠券有效期：yyyy.MM.dd */
    public static String getCouponData(long time) {
        return format(time, "yyyy.MM.dd");
    }

    /** 发布文件名用的时间串：yyyyMMddHHmmss */
    public static String publishInfoDate(long time) {
        return format(time, "yyyyMMddHHmmss");
    }

    /**
     * 资讯时间：1 分钟内“刚刚”，1 小时内“x分钟前”，当天“x小时前”，昨天“昨天 HH:mm”，今年“MM-dd”，否则 yyyy-MM-dd。
     */
    public static String convertInfoDate(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (isSameDay(today, target) && diff >= 0) {
            return diff / HOUR + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, target)) {
            return "昨天 " + format(time, "HH:mm");
        }
        if (today.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            return format(time, "MM-dd");
        }
        return format(time, "yyyy-MM-dd");
    }

    public static String convertInfoDate(String time) {
        return TextUtils.isEmpty(time) ? "" : convertInfoDate(convertDateToTimestamp(time));
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long time) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        return isSameDay(Calendar.getInstance(), target);
    }

    /** 日期字符串（或毫秒数字符串）是否为今天 */
    public static boolean isToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        long time = convertDateToTimestamp(date);
        return time != 0 && isToday(time);
    }

    /** 下个月 1 日 0 点 */
    public static Date nextMonthFirstDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 合约月份 yyMM（如 2401）：date 不为空时取 date，否则取 time。
     */
    public static String convertToDate(long time, Date date) {
        long t = date != null ? date.getTime() : time;
        return format(t, "yyMM");
    }

    /** 剩余时长：x天x小时（不足一天时 x小时x分） */
    public static String getDayAndHours(long millis) {
        if (millis <= 0) {
            return "0天0小时";
        }
        long days = millis / DAY;
        long hours = (millis % DAY) / HOUR;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        long minutes = (millis % HOUR) / MINUTE;
        return hours + "小时" + minutes + "分";
    }

    /** 去掉数字字符串小数点后多余的 0（及末尾的小数点） */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
