package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑删除布局：第一个子控件是隐藏在后面的菜单（删除按钮，靠右），第二个子控件是列表项内容；
 * 左滑内容露出菜单（Open），右滑收回（Close）
 */
public class BLDZSwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartOpenAnimation();

        void onStartCloseAnimation();
    }

    private Status mStatus = Status.Close;
    private OnSwipeStatusListener mListener;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public BLDZSwipeListLayout(Context context) {
        this(context, null);
    }

    public BLDZSwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        mListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    /** 设置打开/关闭状态，smooth 为 true 时带滑动动画 */
    public void setStatus(Status status, boolean smooth) {
        int target = status == Status.Open ? getMenuWidth() : 0;
        if (mListener != null) {
            if (status == Status.Open) {
                mListener.onStartOpenAnimation();
            } else {
                mListener.onStartCloseAnimation();
            }
        }
        View content = getContentView();
        if (content != null) {
            if (smooth) {
                mScroller.startScroll(getContentOffset(), 0, target - getContentOffset(), 0, 200);
                invalidate();
            } else {
                mScroller.abortAnimation();
                setContentOffset(target);
            }
        }
        boolean changed = mStatus != status;
        mStatus = status;
        if (changed && mListener != null) {
            mListener.onStatusChanged(status);
        }
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : (getChildCount() == 1 ? getChildAt(0) : null);
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getWidth();
    }

    /** 内容向左移动的距离 */
    private int getContentOffset() {
        View content = getContentView();
        return content == null ? 0 : (int) -content.getTranslationX();
    }

    private void setContentOffset(int offset) {
        View content = getContentView();
        if (content != null) {
            content.setTranslationX(-Math.max(0, Math.min(offset, getMenuWidth())));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        if (menu != null) {
            // 菜单靠右放置
            int w = menu.getMeasuredWidth();
            int r = right - left - getPaddingRight();
            menu.layout(r - w, menu.getTop(), r, menu.getBottom());
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setContentOffset(mScroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                setContentOffset(getContentOffset() + (int) (mLastX - ev.getX()));
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                setStatus(getContentOffset() > getMenuWidth() / 2 ? Status.Open : Status.Close, true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
