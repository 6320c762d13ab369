// Stand-in for SwipeBackLayout (me.imid.swipebacklayout), not served by any Maven registry.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Wraps an activity's window content. Dragging from the left edge moves the content right; letting
 * go past the threshold (fraction of the width) finishes the activity. Listeners get the edge touch,
 * the drag states and the crossing of the threshold.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int EDGE_LEFT = 1;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private float mScrollThreshold = 0.3f;
    private final int mEdgeSize;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mEdgeTouched;
    private boolean mDragging;
    private boolean mOverThreshold;
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null) mListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    /** Fraction of the width (0..1) past which letting go finishes the activity. */
    public void setScrollThresHold(float threshold) {
        if (threshold >= 1.0f || threshold <= 0) throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        mScrollThreshold = threshold;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    /** Moves the activity's window content into this layout. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == decor) return;
        View decorChild = decor.getChildAt(0);
        if (decorChild == null) return;
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        decor.addView(this);
    }

    private void dispatchState(int state, float percent) {
        for (SwipeListener l : new ArrayList<>(mListeners)) l.onScrollStateChange(state, percent);
    }

    /** Slides the content away and finishes the activity. */
    public void scrollToFinishActivity() {
        if (mFinishing) return;
        mFinishing = true;
        dispatchState(STATE_SETTLING, 1f);
        if (mContentView != null) mContentView.setTranslationX(getWidth());
        if (mActivity != null && !mActivity.isFinishing()) mActivity.finish();
    }

    private float percent() {
        return mContentView == null || getWidth() == 0 ? 0 : Math.abs(mContentView.getTranslationX()) / getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mFinishing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mOverThreshold = false;
                mEdgeTouched = ev.getX() <= mEdgeSize;
                if (mEdgeTouched) for (SwipeListener l : new ArrayList<>(mListeners)) l.onEdgeTouch(EDGE_LEFT);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mEdgeTouched && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    dispatchState(STATE_DRAGGING, 0f);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging || mContentView == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
                float p = percent();
                dispatchState(STATE_DRAGGING, p);
                if (!mOverThreshold && p >= mScrollThreshold) {
                    mOverThreshold = true;
                    for (SwipeListener l : new ArrayList<>(mListeners)) l.onScrollOverThreshold();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && percent() >= mScrollThreshold) {
                    if (mActivity instanceof SwipeBackActivity) ((SwipeBackActivity) mActivity).scrollToFinishActivity();
                    else scrollToFinishActivity();
                } else {
                    mContentView.setTranslationX(0);
                    dispatchState(STATE_IDLE, 0f);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
