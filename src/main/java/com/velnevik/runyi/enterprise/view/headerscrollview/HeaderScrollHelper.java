package com.velnevik.runyi.enterprise.view.headerscrollview;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import android.support.v7.widget.RecyclerView;

/**
 * 头部可滚动布局的辅助类：记录当前页面的可滚动控件，判断它是否已滚到顶部
 */
public class HeaderScrollHelper {

    /** 页面提供自己的可滚动控件（ListView、RecyclerView、ScrollView、WebView） */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /** 当前页面的可滚动控件是否在顶部（没有页面时视为在顶部） */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return true;
        }
        if (scrollableView instanceof AbsListView || scrollableView instanceof RecyclerView
                || scrollableView instanceof ScrollView || scrollableView instanceof WebView) {
            return !scrollableView.canScrollVertically(-1);
        }
        return !scrollableView.canScrollVertically(-1);
    }
}
