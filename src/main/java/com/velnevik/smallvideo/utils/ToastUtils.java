/*
 * Shows short or long Toast messages through one lazily created shared instance, which keeps the
 * last Toast it made. Each show method first cancels that previous Toast, so a new message
 * replaces one still on screen instead of queueing behind it. The gravity variants also place the
 * Toast with zero x and y offsets.
 */
package com.velnevik.smallvideo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 公共Toast工具类
 *
 */
public class ToastUtils {
    private Toast mToast = null;
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the same
     * mToast.
     */
    private static ToastUtils mToastUtils = null;
    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        if (mToastUtils == null) {
            mToastUtils = new ToastUtils();
        }
        return mToastUtils;

    }

    public void showShortToast(Context cxt, String str) {
        cancelBeforeToast();
        mToast = Toast.makeText(cxt, str, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void showShortToast(Context cxt, int strId) {
        cancelBeforeToast();
        mToast = Toast.makeText(cxt, strId, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void showShortToast(Context cxt, String str, int gravity) {
        cancelBeforeToast();
        mToast = Toast.makeText(cxt, str, Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }

    public void showLongToast(Context cxt, String str) {
        cancelBeforeToast();
        mToast = Toast.makeText(cxt, str, Toast.LENGTH_LONG);
        mToast.show();
    }

    public void showLongToast(Context cxt, int strId) {
        cancelBeforeToast();
        mToast = Toast.makeText(cxt, strId, Toast.LENGTH_LONG);
        mToast.show();
    }

    public void showLongToast(Context cxt, String str, int gravity) {
        cancelBeforeToast();
        mToast = Toast.makeText(cxt, str, Toast.LENGTH_LONG);
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }

    /**
     * 取消上一个仍在显示的Toast
     */
    private void cancelBeforeToast() {
        // Nothing to cancel before the first Toast is shown.
        if (null != mToast) {
            mToast.cancel();
        }
    }

}
