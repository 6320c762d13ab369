// Stand-in for PinnedSectionItemDecoration (com.oushangfeng), not served by any Maven registry.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the section header (a row whose view type is one of the pinned types) of the first visible
 * row drawn at the top of the list; optionally draws a divider drawable under every row.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int[] mPinnedTypes;
    private final int mDividerId;
    private final boolean mEnableDivider;
    private Drawable mDivider;

    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = -1;

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedTypes = builder.pinnedTypes;
        mDividerId = builder.dividerId;
        mEnableDivider = builder.enableDivider;
    }

    private boolean isPinnedType(int type) {
        for (int t : mPinnedTypes) if (t == type) return true;
        return false;
    }

    private Drawable divider(RecyclerView parent) {
        if (mDivider == null && mEnableDivider && mDividerId != 0) {
            mDivider = ContextCompat.getDrawable(parent.getContext(), mDividerId);
        }
        return mDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d != null) outRect.set(0, 0, 0, d.getIntrinsicHeight());
        else outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            d.setBounds(left, top, right, top + d.getIntrinsicHeight());
            d.draw(c);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0 || !(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) return;
        int headerPosition = -1;
        for (int p = first; p >= 0; p--) {
            if (isPinnedType(adapter.getItemViewType(p))) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition < 0) return;
        int type = adapter.getItemViewType(headerPosition);
        if (mPinnedHolder == null || mPinnedHolder.getItemViewType() != type) {
            mPinnedHolder = adapter.createViewHolder(parent, type);
            mPinnedPosition = -1;
        }
        if (mPinnedPosition != headerPosition) {
            adapter.bindViewHolder(mPinnedHolder, headerPosition);
            mPinnedPosition = headerPosition;
        }
        View header = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int hSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), hSpec);
        header.layout(0, 0, width, header.getMeasuredHeight());
        // push the pinned header up when the next section header reaches it
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPosition && pos != RecyclerView.NO_POSITION && isPinnedType(adapter.getItemViewType(pos))) {
                if (child.getTop() < header.getMeasuredHeight()) offset = child.getTop() - header.getMeasuredHeight();
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int[] pinnedTypes;
        private int dividerId;
        private boolean enableDivider;

        public Builder(int... pinnedTypes) {
            this.pinnedTypes = pinnedTypes == null ? new int[0] : pinnedTypes;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
