package com.ralvato.frameutils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具。The application context is used, so a toast may outlive the screen that showed it.
 */
public class AppToastMgr {

    private AppToastMgr() {
    }

    /**
     * 短时间显示
     */
    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示
     */
    public static void longToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
