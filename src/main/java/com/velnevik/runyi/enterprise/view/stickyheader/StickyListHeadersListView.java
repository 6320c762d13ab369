package com.velnevik.runyi.enterprise.view.stickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 带分组头的列表：每组第一条数据上方显示 StickyListHeadersAdapter.getHeaderView 返回的组头，
 * 列表顶部固定显示当前第一条可见数据所在组的组头
 */
public class StickyListHeadersListView extends FrameLayout {

    private final ListView mList;
    private StickyListHeadersAdapter mAdapter;
    private WrapperAdapter mWrapper;
    private AbsListView.OnScrollListener mOnScrollListener;
    private View mStickyHeader;
    private long mStickyHeaderId = Long.MIN_VALUE;
    private int mStickyPosition = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        mList.setVerticalScrollBarEnabled(false);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader(firstVisibleItem);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        mStickyHeaderId = Long.MIN_VALUE;
        mStickyPosition = -1;
        if (mStickyHeader != null) {
            removeView(mStickyHeader);
            mStickyHeader = null;
        }
        if (mWrapper != null) {
            mWrapper.release();
        }
        mWrapper = adapter == null ? null : new WrapperAdapter(adapter);
        mList.setAdapter(mWrapper);
    }

    public StickyListHeadersAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void setSelector(Drawable selector) {
        mList.setSelector(selector);
    }

    public void setSelection(int position) {
        mList.setSelection(position);
    }

    public int getFirstVisiblePosition() {
        return mList.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return mList.getLastVisiblePosition();
    }

    public View getListChildAt(int index) {
        return mList.getChildAt(index);
    }

    public int getListChildCount() {
        return mList.getChildCount();
    }

    public ListView getWrappedList() {
        return mList;
    }

    private void updateStickyHeader(int firstVisibleItem) {
        if (mAdapter == null || mAdapter.getCount() == 0 || firstVisibleItem >= mAdapter.getCount()) {
            if (mStickyHeader != null) {
                mStickyHeader.setVisibility(GONE);
            }
            return;
        }
        long headerId = mAdapter.getHeaderId(firstVisibleItem);
        if (mStickyHeader == null || headerId != mStickyHeaderId) {
            // 找到本组第一条的位置，用它取组头
            int groupStart = firstVisibleItem;
            while (groupStart > 0 && mAdapter.getHeaderId(groupStart - 1) == headerId) {
                groupStart--;
            }
            View header = mAdapter.getHeaderView(groupStart, mStickyHeader, this);
            if (header != mStickyHeader) {
                if (mStickyHeader != null) {
                    removeView(mStickyHeader);
                }
                mStickyHeader = header;
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            mStickyHeaderId = headerId;
            mStickyPosition = groupStart;
        }
        mStickyHeader.setVisibility(VISIBLE);
    }

    /** 把组头和数据条目合成列表的一行 */
    private class WrapperAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter mDelegate;
        private final DataSetObserver mObserver;

        WrapperAdapter(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    mStickyHeaderId = Long.MIN_VALUE;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            delegate.registerDataSetObserver(mObserver);
        }

        void release() {
            mDelegate.unregisterDataSetObserver(mObserver);
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
                row = (LinearLayout) convertView;
                oldHeader = row.getChildAt(0);
                oldItem = row.getChildAt(1);
                row.removeAllViews();
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
            }
            boolean showHeader = position == 0
                    || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
            View header = mDelegate.getHeaderView(position, oldHeader, row);
            View item = mDelegate.getView(position, oldItem, row);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            row.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            row.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
