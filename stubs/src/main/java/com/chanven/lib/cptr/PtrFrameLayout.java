// Stand-in for CommonPullToRefresh (com.chanven.lib.cptr), not served by any Maven registry.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.lanvolor.stubs.PullDownLayout;

/**
 * Pull-to-refresh frame with load-more. Children: an optional header followed by the content (one
 * child = content only). Pulling the content down at its top asks the PtrHandler and begins a
 * refresh; scrolling the content to its bottom calls the OnLoadMoreListener when load-more is on.
 */
public class PtrFrameLayout extends PullDownLayout {

    private PtrHandler mPtrHandler;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mHasMore = true;
    private boolean mLoadingMore;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = findScrollable(getContentView());
            if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) startLoadMore();
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (enable) mHasMore = true;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Ends a load-more; hasMore false stops further loading until load-more is enabled again. */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
    }

    /** Begins a refresh as if the user had pulled. */
    public void autoRefresh() {
        beginRefresh();
    }

    public void refreshComplete() {
        mRefreshing = false;
        setOffset(0);
    }

    @Override
    protected boolean canPull() {
        return mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, getContentView(), getHeaderView());
    }

    @Override
    protected int triggerOffset() {
        return mTrigger / 2;
    }

    @Override
    protected void pulled() {
        beginRefresh();
        if (getHeaderView() == null) setOffset(0);
    }

    private void beginRefresh() {
        if (mRefreshing) return;
        mRefreshing = true;
        View header = getHeaderView();
        setOffset(header != null ? header.getMeasuredHeight() : 0);
        if (mPtrHandler != null) mPtrHandler.onRefreshBegin(this);
    }

    private void startLoadMore() {
        if (!mLoadMoreEnable || !mHasMore || mLoadingMore || mRefreshing || mLoadMoreListener == null) return;
        mLoadingMore = true;
        mLoadMoreListener.loadMore();
    }

    private static View findScrollable(View v) {
        if (v == null) return null;
        if (v instanceof AbsListView || v instanceof RecyclerView || v instanceof ScrollView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findScrollable(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0, maxH = 0;
        View header = getHeaderView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == header) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                maxW = Math.max(maxW, child.getMeasuredWidth());
                maxH = Math.max(maxH, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(maxW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View header = getHeaderView();
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == header) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.layout(left + lp.leftMargin, top + lp.topMargin,
                        left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        super.onDetachedFromWindow();
    }
}
