package com.velnevik.icolleague2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the icolleague2 screens.
 */
public class DateUtil {

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String long2String(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
