// Stand-in for Apache Cordova's org.apache.cordova.LOG (cordova-android 3.x): logging through
// android.util.Log.
package org.apache.cordova;

import android.util.Log;

public class LOG {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
