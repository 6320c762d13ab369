package com.velnevik.icolleague2.cmp.message.service.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息、文件列表里的时间显示。参数都是毫秒时间戳。
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 聊天时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"。
     */
    public static String getChatTime(long time) {
        if (time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = calendar(time);
        if (sameDay(now, then)) {
            return format("HH:mm", time);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, then)) {
            return "昨天 " + format("HH:mm", time);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 相对时间：一分钟内 "刚刚"，一小时内 "n分钟前"，今天 "n小时前"，其余同 getChatTime。
     */
    public static String getTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        if (diff >= 0 && sameDay(Calendar.getInstance(), calendar(time))) {
            return (diff / HOUR) + "小时前";
        }
        return getChatTime(time);
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String getYearMonDayTime(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String getYearTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 文件列表的时间分组。type 为 1 时按 今天 / 昨天 / 本周 / 本月 / 更早 分组，其余按年月（"yyyy年MM月"）。
     */
    public static String compareTime(long time, int type) {
        if (type != 1) {
            return format("yyyy年MM月", time);
        }
        Calendar now = Calendar.getInstance();
        Calendar then = calendar(time);
        if (sameDay(now, then)) {
            return "今天";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, then)) {
            return "昨天";
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.WEEK_OF_YEAR) == then.get(Calendar.WEEK_OF_YEAR)) {
            return "本周";
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.MONTH) == then.get(Calendar.MONTH)) {
            return "本月";
        }
        return "更早";
    }
}
