package com.ralvato.frameutils;

import android.content.Context;

/**
 * 手机屏幕信息。
 */
public class AppPhoneMgr {

    private static volatile AppPhoneMgr instance;

    private AppPhoneMgr() {
    }

    public static AppPhoneMgr getInstance() {
        if (instance == null) {
            synchronized (AppPhoneMgr.class) {
                if (instance == null) {
                    instance = new AppPhoneMgr();
                }
            }
        }
        return instance;
    }

    /**
     * 屏幕宽度（像素）
     */
    public int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
