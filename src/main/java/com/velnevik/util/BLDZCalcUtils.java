package com.velnevik.util;

/**
 * 防止按钮被快速重复点击。
 */
public class BLDZCalcUtils {

    private static final long MIN_CLICK_INTERVAL = 800;
    private static long lastClickTime;

    /** 距上次点击不足 800ms 时返回 true */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        if (interval >= 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
