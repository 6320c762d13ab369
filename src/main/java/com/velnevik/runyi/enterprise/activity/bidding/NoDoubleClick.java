package com.velnevik.runyi.enterprise.activity.bidding;

/**
 * 防止按钮被快速重复点击
 */
public final class NoDoubleClick {

    /** 两次点击的最小间隔（毫秒） */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    private NoDoubleClick() {
    }

    /** 距上次点击不足间隔时返回 true（应忽略本次点击） */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME && time >= lastClickTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
