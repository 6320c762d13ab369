package com.ralvato.framework.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 描述：可以右滑关闭的Activity基类。A fling to the right that starts at the left edge of the
 * screen finishes the activity; the subclasses set their own layout.
 */
public class SwipeBackAppCompatActivity extends AppCompatActivity {

    private GestureDetector mSwipeBackDetector;
    private boolean mSwipeBackEnable = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final float density = getResources().getDisplayMetrics().density;
        mSwipeBackDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                // Only a mostly horizontal swipe that begins near the left edge counts.
                if (e1.getX() < 24 * density && dx > 100 * density && dx > dy * 2) {
                    scrollToFinishActivity();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable && mSwipeBackDetector != null && mSwipeBackDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public void scrollToFinishActivity() {
        finish();
    }
}
