package com.velnevik.runyi.enterprise.view.countdownview;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public final class Utils {

    private Utils() {
    }

    /** dp 转 px（四舍五入） */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** sp 转 px（四舍五入） */
    public static float sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }
}
