package com.velnevik.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把服务器给的毫秒时间戳格式化为显示用的日期。
 */
public class BLDZCalendarUtil {

    /** yyyy-MM-dd HH:mm */
    public static String dateFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** 毫秒数字符串 → yyyy-MM-dd HH:mm；不是数字时原样返回 */
    public static String dateFormat(String time) {
        Long value = parse(time);
        return value == null ? (time == null ? "" : time) : dateFormat(value);
    }

    /** 毫秒数字符串 → yyyy-MM-dd HH:mm:ss；不是数字时原样返回 */
    public static String dateFormatPattern1(String time) {
        Long value = parse(time);
        if (value == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(value));
    }

    private static Long parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return Long.valueOf(time.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
