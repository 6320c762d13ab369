package com.velnevik.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 解决键盘遮挡问题(注意Activity的onCreate(Bundle savedInstanceState)这个回调函数里必须有setContentView()代码)
 * 在onCreate()后的方法中调用enable()，在解决键盘遮挡的同时，disable()也同样需要调用
 * 
 * */
public class KeyboardPatch {

    private Activity act;
    private View decorView;
    private View contentView;

    /**
     * contentView receives the keyboard gap as bottom padding; its left, top and right padding are
     * reset to 0 whenever it changes.
     */
    public KeyboardPatch(Activity act, View contentView) {
        this.act = act;
        this.decorView = act.getWindow().getDecorView();
        this.contentView = contentView;
    }

    public void enable() {
        // ADJUST_RESIZE lets the visible frame shrink so the listener sees the keyboard; disable()
        // switches back to ADJUST_PAN.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The listener is only attached on API 19 and later, matching the removal in disable();
        // older versions get only the soft-input mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public void disable() {
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * 用于监听键盘是否弹出的全局视图树监听器
     * */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // get the visible rectangle of the window
            decorView.getWindowVisibleDisplayFrame(r);
            // get the screen height
            int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // Gap between the screen bottom and the visible frame, e.g. 1920 - 1200 = 720 px of
            // padding while the keyboard is up; any non-zero gap is treated the same way.
            int diff = height - r.bottom;

            if (diff != 0) {
                // there is something blocking the bottom of the window, probably keyboard is showed
                if (contentView.getPaddingBottom() != diff) {
                    // set the padding of the contentView for the keyboard
                    contentView.setPadding(0, 0, 0, diff);
                }
            } else {
                // there is no block at the bottom of the window
                if (contentView.getPaddingBottom() != 0) {
                    // reset the padding of contentView
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    };
}
