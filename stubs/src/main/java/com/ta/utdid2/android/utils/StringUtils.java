// Stand-in for the Alibaba UTDID library's string helper (com.ta.utdid2.android.utils.StringUtils).
package com.ta.utdid2.android.utils;

public class StringUtils {
    /** True for null or an empty string. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
