// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any Maven registry.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvolor.stubs.PullDownLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-down refresh container. Children: one content view, optionally preceded by a header view
 * (shown above the content while pulling / refreshing) and followed by a footer (kept hidden).
 * Pulling the content down past the header height (from where its scrolling part is at its top and the app bars
 * around it are fully open), or {@link #autoRefresh()}, fires the listener once the header is open;
 * {@link #finishRefresh()} ends the refreshing state.
 */
public class SmartRefreshLayout extends PullDownLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            mRefreshing = false;
            setOffset(0);
        }
    };
    /** The library's default reboundDuration (ms): how long the header takes to open before the listener runs. */
    private static final int REBOUND_DURATION = 300;
    private final Runnable mNotify = new Runnable() {
        @Override
        public void run() {
            if (mRefreshListener != null) mRefreshListener.onRefresh(SmartRefreshLayout.this);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Where the touch went down, in this layout's coordinates. */
    private float mDownX, mDownY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * As the library: the scrolling part of the content under the touch is at its top, and the app bars of the
     * coordinator layouts around this layout (or making up its content) are fully open.
     */
    @Override
    protected boolean canPull() {
        View content = getContentView();
        if (content == null || scrolledDown(content, mDownX - content.getLeft(), mDownY - content.getTop())
                || content instanceof CoordinatorLayout && appBarScrolled((CoordinatorLayout) content)) {
            return false;
        }
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof CoordinatorLayout && appBarScrolled((CoordinatorLayout) p)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the view, or a shown view in it under the point (x, y in its coordinates), is scrolled away from its top. */
    private static boolean scrolledDown(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float gx = x + group.getScrollX(), gy = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && gx >= child.getLeft() && gx < child.getRight()
                        && gy >= child.getTop() && gy < child.getBottom()) {
                    return scrolledDown(child, gx - child.getLeft(), gy - child.getTop());
                }
            }
        }
        return false;
    }

    /** Whether an app bar of the coordinator layout is not fully open. */
    private static boolean appBarScrolled(CoordinatorLayout coordinator) {
        for (int i = 0; i < coordinator.getChildCount(); i++) {
            View child = coordinator.getChildAt(i);
            if (child instanceof AppBarLayout) {
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior && ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() < 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The header's height, at least 60dp. */
    @Override
    protected int triggerOffset() {
        View header = getHeaderView();
        int h = header != null && header.getVisibility() != GONE ? header.getMeasuredHeight() : 0;
        return h > 0 ? h : mTrigger;
    }

    @Override
    protected void pulled() {
        autoRefresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = getContentView();
        int maxW = 0, maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == content) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                maxW = Math.max(maxW, child.getMeasuredWidth());
                maxH = Math.max(maxH, child.getMeasuredHeight());
            } else {
                int w = Math.max(0, width - getPaddingLeft() - getPaddingRight());
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width
                : resolveSize(maxW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height
                : resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        View header = getHeaderView();
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == content) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.layout(left + lp.leftMargin, top + lp.topMargin,
                        left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            } else if (child == header) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else { // footer: below the visible area
                int y = getMeasuredHeight() + mOffset;
                child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Enters the refreshing state and opens the header; the listener runs once the header is open, after the rebound
     * duration, as in the library. False when already refreshing.
     */
    public boolean autoRefresh() {
        if (mRefreshing) return false;
        mHandler.removeCallbacks(mFinish);
        mRefreshing = true;
        View header = getHeaderView();
        setOffset(header != null && header.getVisibility() != GONE ? header.getMeasuredHeight() : 0);
        mHandler.postDelayed(mNotify, REBOUND_DURATION);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.removeCallbacks(mFinish);
        if (delayed <= 0) mFinish.run(); else mHandler.postDelayed(mFinish, delayed);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mFinish);
        mHandler.removeCallbacks(mNotify);
        super.onDetachedFromWindow();
    }
}
