package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可左滑显示菜单（删除等）的列表项：第一个子控件为内容，其后的子控件为菜单，
 * 左滑时露出菜单，右滑或 hideMenu() 收回
 */
public class BLDZItemMenuView extends LinearLayout {

    /**
     * 焦点管理：某项菜单被触摸时通知适配器，由适配器收回其它项已打开的菜单
     */
    public interface ISlideFocusManager {
        void onFocus(BLDZItemMenuView view);
    }

    private ISlideFocusManager mFocusManager;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean mIsCanDelete = true;
    private boolean mIsShow;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public BLDZItemMenuView(Context context) {
        this(context, null);
    }

    public BLDZItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFocusManager(ISlideFocusManager focusManager) {
        mFocusManager = focusManager;
    }

    /** 是否允许左滑出删除菜单 */
    public void setIsCanDelete(boolean isCanDelete) {
        mIsCanDelete = isCanDelete;
        if (!isCanDelete) {
            setNoMove();
        }
    }

    /** 菜单是否正在显示 */
    public boolean isShow() {
        return mIsShow;
    }

    /** 平滑收回菜单 */
    public void hideMenu() {
        mIsShow = false;
        smoothScrollTo(0);
    }

    /** 显示菜单 */
    public void showMenu() {
        if (!mIsCanDelete || getMenuWidth() <= 0) {
            return;
        }
        mIsShow = true;
        smoothScrollTo(getMenuWidth());
    }

    /** 立即回到初始位置，不做动画 */
    public void setNoMove() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mIsShow = false;
        scrollTo(0, 0);
    }

    /** 菜单宽度：内容之后所有子控件的宽度之和 */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getWidth();
            }
        }
        return width;
    }

    private void smoothScrollTo(int x) {
        int dx = x - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /** 没有自己的 tag 时，取所在列表行（上层控件）的 tag */
    @Override
    public Object getTag() {
        Object tag = super.getTag();
        ViewParent parent = getParent();
        while (tag == null && parent instanceof View) {
            tag = ((View) parent).getTag();
            parent = parent.getParent();
        }
        return tag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 内容占满整行，菜单排在其右侧屏幕外
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (width > 0 && content.getMeasuredWidth() != width) {
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (mFocusManager != null) {
                    mFocusManager.onFocus(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mIsCanDelete && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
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
                mDownY = ev.getY();
                if (mFocusManager != null) {
                    mFocusManager.onFocus(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsCanDelete) {
                    break;
                }
                int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mIsCanDelete && getScrollX() > getMenuWidth() / 2) {
                    showMenu();
                } else {
                    hideMenu();
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
