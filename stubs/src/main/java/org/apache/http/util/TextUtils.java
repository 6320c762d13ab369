// Stand-in for Apache HttpCore's org.apache.http.util.TextUtils (only the member the app calls).
package org.apache.http.util;

public final class TextUtils {
    private TextUtils() {
    }

    /** True for null or an empty sequence. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
