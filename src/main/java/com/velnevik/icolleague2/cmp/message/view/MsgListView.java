package com.velnevik.icolleague2.cmp.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 聊天消息列表：在顶部下拉时回调 onRefresh 加载更早的消息，在底部上拉（开启时）回调 onLoadMore。
 * 一次加载结束后由调用方调用 stopRefresh / stopLoadMore，才会再次触发。
 */
public class MsgListView extends ListView {

    /**
     * 下拉 / 上拉刷新的回调。
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE_DP = 40;

    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;
    private final int pullDistance;

    public MsgListView(Context context) {
        this(context, null);
    }

    public MsgListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public MsgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    private boolean atTop() {
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= getPaddingTop());
    }

    private boolean atBottom() {
        if (getCount() == 0) {
            return true;
        }
        View last = getChildAt(getChildCount() - 1);
        return getLastVisiblePosition() == getCount() - 1
                && (last == null || last.getBottom() <= getHeight() - getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && listener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    float dy = ev.getY() - downY;
                    if (dy > pullDistance && pullRefreshEnable && !refreshing && atTop()) {
                        refreshing = true;
                        listener.onRefresh();
                    } else if (-dy > pullDistance && pullLoadEnable && !loadingMore && atBottom()) {
                        loadingMore = true;
                        listener.onLoadMore();
                    }
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
