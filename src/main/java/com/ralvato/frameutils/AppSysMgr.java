package com.ralvato.frameutils;

import android.os.Build;

/**
 * 系统信息：机型与系统版本。
 */
public class AppSysMgr {

    private AppSysMgr() {
    }

    /**
     * 获取手机型号，如 "MI 8"
     */
    public static String getSysModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本号，如 "9"
     */
    public static String getSysRelease() {
        return Build.VERSION.RELEASE;
    }
}
