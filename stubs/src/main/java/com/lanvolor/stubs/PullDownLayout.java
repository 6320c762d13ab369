// Shared by the stand-ins for SmartRefreshLayout (com.scwang.smartrefresh) and CommonPullToRefresh
// (com.chanven.lib.cptr); no library class of its own.
package com.lanvolor.stubs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-down container: an optional header followed by the content (one child = content only).
 * Dragging down from where the subclass allows it moves the content by half the drag; letting go
 * past the subclass's trigger offset calls pulled(), otherwise the content springs back.
 */
public abstract class PullDownLayout extends ViewGroup {

    protected boolean mRefreshing;
    protected int mOffset;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    /** 60dp: the least pull that counts. */
    protected final int mTrigger;

    protected PullDownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether a drag down may begin now (the content is at its top). */
    protected abstract boolean canPull();

    /** The offset a drag must reach for pulled() on release. */
    protected abstract int triggerOffset();

    /** The drag was let go past triggerOffset(). */
    protected abstract void pulled();

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public View getContentView() {
        int n = getChildCount();
        return n == 0 ? null : getChildAt(n == 1 ? 0 : 1);
    }

    public View getHeaderView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    protected void setOffset(int offset) {
        if (offset == mOffset) return;
        mOffset = offset;
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset((int) Math.max(0, (ev.getY() - mDownY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= triggerOffset()) {
                    pulled();
                } else {
                    setOffset(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
