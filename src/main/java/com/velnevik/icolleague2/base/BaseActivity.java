package com.velnevik.icolleague2.base;

import android.content.Intent;

import com.velnevik.icolleague2.utils.OnBack;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.lanvolor.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of the icolleague2/BLDZ screens: swipe from the left edge closes the page (off with
 * setSwipeBackEnable(false)). A screen whose layout has the header bar back button
 * (header_bar_tv_back) and sets no click listener on it gets finish() on that button.
 */
public class BaseActivity extends SwipeBackActivity {

    /** Class of the app's home page, started by getHomeActivityIntent(). */
    private static final String HOME_ACTIVITY = "com.lanvolor.bulk.covering.ui.activity.MainActivity";

    private boolean swipeBackEnabled = true;
    private View bypassedView;
    private boolean bypassing;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View back = findViewById(R.id.header_bar_tv_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnabled = enable;
        super.setSwipeBackEnable(enable);
    }

    /**
     * A view whose touches must not start the swipe-back gesture (e.g. a press-and-hold record
     * button); null clears it.
     */
    public void setBypassedView(View view) {
        bypassedView = view;
        if (view == null && bypassing) {
            bypassing = false;
            super.setSwipeBackEnable(swipeBackEnabled);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (bypassedView != null && swipeBackEnabled && isInside(bypassedView, ev)) {
                bypassing = true;
                super.setSwipeBackEnable(false);
            }
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && bypassing) {
            bypassing = false;
            super.setSwipeBackEnable(swipeBackEnabled);
        }
        return handled;
    }

    private static boolean isInside(View view, MotionEvent ev) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * Intent for the app's home page, for leaving a page that was opened from a notification or a
     * link and has nothing behind it.
     */
    protected Intent getHomeActivityIntent() {
        Intent intent = new Intent();
        intent.setClassName(this, HOME_ACTIVITY);
        return intent;
    }

    /** A screen whose pages take the back key first (the legacy main screen) keeps the page's handler. */
    public void setOnBack(OnBack onBack) {
    }
}
