package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 能判断是否滚动到顶部/底部的 ScrollView，滚动到顶部或底部时回调监听
 */
public class SmartScrollView extends ScrollView {

    public interface onScrolledTopOrBottomListener {
        void onScrollStatus();
    }

    private boolean isScrolledToTop = true;
    private boolean isScrolledToBottom = false;
    private onScrolledTopOrBottomListener mListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrolledTopOrBottomListener(onScrolledTopOrBottomListener listener) {
        mListener = listener;
    }

    public boolean isScrolledToTop() {
        return isScrolledToTop;
    }

    public boolean isScrolledToBottom() {
        return isScrolledToBottom;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean top = getScrollY() <= 0;
        boolean bottom = false;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            bottom = getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight();
        }
        boolean changed = top != isScrolledToTop || bottom != isScrolledToBottom;
        isScrolledToTop = top;
        isScrolledToBottom = bottom;
        if (changed && (top || bottom) && mListener != null) {
            mListener.onScrollStatus();
        }
    }
}
