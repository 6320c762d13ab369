// Stand-in for XRefreshView (com.andview.refreshview), not served by any Maven registry.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.andview.refreshview.listener.OnTopRefreshTime;

/**
 * Vertical container: [header] content [footer]. Pulling the content down at its top (or
 * {@link #startRefresh()}) shows the header and calls onRefresh; reaching the bottom of the content
 * (scrolling or pulling up) shows the footer and calls onLoadMore. stopRefresh / stopLoadMore end
 * the states; setLoadComplete(true) stops further loading until it is reset.
 */
public class XRefreshView extends LinearLayout {

    private View mHeaderView;
    private View mFooterView;
    private SimpleXRefreshListener mListener;
    private OnTopRefreshTime mTopRefreshTime;
    private OnBottomLoadMoreTime mBottomLoadMoreTime;
    private AbsListView.OnScrollListener mAbsListViewScrollListener;

    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    private boolean mPinnedContent;
    private boolean mMoveForHorizontal;
    private boolean mMoveFootWhenDisablePullLoadMore = true;
    private boolean mMoveHeadWhenDisablePullRefresh = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadComplete;

    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownX, mDownY;
    private int mDragDirection; // 1 = pulling down, -1 = pulling up

    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = getScrollTarget();
            if (target != null && target.canScrollVertically(-1) && isContentAtBottom()) startLoadMore();
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // -------------------------------------------------------------- configuration

    public void setCustomHeaderView(View header) {
        if (mHeaderView != null) removeView(mHeaderView);
        mHeaderView = header;
        if (header == null) return;
        if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setVisibility(mRefreshing ? VISIBLE : GONE);
    }

    public void setCustomFooterView(View footer) {
        if (mFooterView != null) removeView(mFooterView);
        mFooterView = footer;
        if (footer == null) return;
        if (footer.getParent() instanceof ViewGroup) ((ViewGroup) footer.getParent()).removeView(footer);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setVisibility(mLoading ? VISIBLE : GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setPinnedContent(boolean pinned) {
        mPinnedContent = pinned;
    }

    /** true: everything is loaded, no further load-more until reset with false. */
    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        if (complete) stopLoadMore();
    }

    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
        mMoveFootWhenDisablePullLoadMore = move;
    }

    public void setMoveForHorizontal(boolean move) {
        mMoveForHorizontal = move;
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
        mMoveHeadWhenDisablePullRefresh = move;
    }

    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener listener) {
        mAbsListViewScrollListener = listener;
        hookContent();
    }

    public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime time) {
        mBottomLoadMoreTime = time;
    }

    public void setOnTopRefreshTime(OnTopRefreshTime time) {
        mTopRefreshTime = time;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        mListener = listener;
    }

    // -------------------------------------------------------------- states

    public void startRefresh() {
        if (mRefreshing) return;
        mRefreshing = true;
        if (mHeaderView != null) mHeaderView.setVisibility(VISIBLE);
        if (mListener != null) mListener.onRefresh();
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        mRefreshing = false;
        if (mHeaderView != null) mHeaderView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean success) {
        mLoading = false;
        if (mFooterView != null) mFooterView.setVisibility(GONE);
    }

    private void startLoadMore() {
        if (!mPullLoadEnable || mLoading || mLoadComplete || mRefreshing) return;
        mLoading = true;
        if (mFooterView != null) mFooterView.setVisibility(VISIBLE);
        if (mListener != null) mListener.onLoadMore(false);
    }

    // -------------------------------------------------------------- content

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) return child;
        }
        return null;
    }

    /** The view that really scrolls: the content itself or the first list / scroll view inside it. */
    private View getScrollTarget() {
        View content = getContentView();
        View found = findScrollable(content);
        return found != null ? found : content;
    }

    private static View findScrollable(View v) {
        if (v == null) return null;
        if (v instanceof AbsListView || v instanceof RecyclerView || v instanceof ScrollView || v instanceof WebView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findScrollable(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private boolean isContentAtTop() {
        if (mTopRefreshTime != null) return mTopRefreshTime.isTop();
        View target = getScrollTarget();
        return target == null || !target.canScrollVertically(-1);
    }

    private boolean isContentAtBottom() {
        if (mBottomLoadMoreTime != null) return mBottomLoadMoreTime.isBottom();
        View target = getScrollTarget();
        return target == null || !target.canScrollVertically(1);
    }

    /** Passes the list's scroll events on to the listener given by setOnAbsListViewScrollListener. */
    private void hookContent() {
        View target = getScrollTarget();
        if (target instanceof AbsListView) {
            ((AbsListView) target).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (mAbsListViewScrollListener != null) mAbsListViewScrollListener.onScrollStateChanged(view, scrollState);
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (mAbsListViewScrollListener != null) mAbsListViewScrollListener.onScroll(view, first, visible, total);
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContentView();
        if (content != null) {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (lp instanceof LayoutParams && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                ((LayoutParams) lp).height = 0;
                ((LayoutParams) lp).weight = 1;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
        if (mAbsListViewScrollListener != null) hookContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        super.onDetachedFromWindow();
    }

    // -------------------------------------------------------------- gestures

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dx) > Math.abs(dy)) break;
                if (dy > 0 && mPullRefreshEnable && !mRefreshing && !mLoading && isContentAtTop()) {
                    mDragDirection = 1;
                } else if (dy < 0 && mPullLoadEnable && !mLoading && !mRefreshing && !mLoadComplete && isContentAtBottom()) {
                    mDragDirection = -1;
                }
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragDirection == 0) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float dy = ev.getY() - mDownY;
            int dir = mDragDirection;
            mDragDirection = 0;
            if (action == MotionEvent.ACTION_UP && Math.abs(dy) >= mTrigger) {
                if (dir > 0) startRefresh(); else startLoadMore();
            }
        }
        return true;
    }

    /** Listener with empty defaults; pages override what they need. */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
