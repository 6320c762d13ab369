// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), not served by any Maven registry.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped left to show a menu built by the SwipeMenuCreator; a click on a
 * menu button calls the OnMenuItemClickListener (returning false closes the menu).
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;

    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mTouchPosition = INVALID_POSITION;
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;
    private int mStartOffset;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
        if (getAdapter() != null) invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void smoothCloseMenu() {
        if (mOpenRow != null) mOpenRow.setOffset(0);
        mOpenRow = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                View child = mTouchPosition == INVALID_POSITION ? null : getChildAt(mTouchPosition - getFirstVisiblePosition());
                mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                if (mOpenRow != null && mOpenRow != mTouchRow) smoothCloseMenu();
                mStartOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mTouchRow != null && mTouchRow.getMenuWidth() > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    if (mOnSwipeListener != null) mOnSwipeListener.onSwipeStart(mTouchRow.position);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwiping || mTouchRow == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) (mStartOffset - (ev.getX() - mDownX));
                mTouchRow.setOffset(Math.max(0, Math.min(mTouchRow.getMenuWidth(), offset)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                if (mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2) {
                    mTouchRow.setOffset(mTouchRow.getMenuWidth());
                    mOpenRow = mTouchRow;
                } else {
                    mTouchRow.setOffset(0);
                    if (mOpenRow == mTouchRow) mOpenRow = null;
                }
                if (mOnSwipeListener != null) mOnSwipeListener.onSwipeEnd(mTouchRow.position);
                break;
            default:
                break;
        }
        return true;
    }

    /** Row container: the adapter's view, with the menu laid out to its right. */
    private final class SwipeRow extends ViewGroup {
        View content;
        final LinearLayout menuView;
        SwipeMenu menu;
        int position;
        private int offset;

        SwipeRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
        }

        void setContent(View v) {
            if (content == v) return;
            if (content != null) removeView(content);
            content = v;
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            addView(v, 0);
        }

        void setMenu(SwipeMenu m) {
            menu = m;
            menuView.removeAllViews();
            if (m == null) return;
            for (int i = 0; i < m.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = m.getMenuItem(i);
                LinearLayout button = new LinearLayout(getContext());
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);
                if (item.getBackground() != null) button.setBackgroundDrawable(item.getBackground());
                if (item.getIcon() != 0) {
                    ImageView iv = new ImageView(getContext());
                    iv.setImageResource(item.getIcon());
                    button.addView(iv);
                }
                if (item.getTitle() != null) {
                    TextView tv = new TextView(getContext());
                    tv.setText(item.getTitle());
                    tv.setGravity(Gravity.CENTER);
                    button.addView(tv);
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            setOffset(0);
                            if (mOpenRow == SwipeRow.this) mOpenRow = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        int getMenuWidth() {
            int w = 0;
            if (menu != null) for (SwipeMenuItem item : menu.getMenuItems()) w += item.getWidth();
            return w;
        }

        int getOffset() {
            return offset;
        }

        void setOffset(int o) {
            if (offset == o) return;
            offset = o;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                int hSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hSpec);
                height = content.getMeasuredHeight();
            }
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            if (content != null) content.layout(-offset, 0, width - offset, content.getMeasuredHeight());
            menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /** Wraps the caller's adapter; each row view is put into a SwipeRow with a fresh menu. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(parent.getContext());
            View content = mAdapter.getView(position, row.content, parent);
            row.setContent(content);
            row.position = position;
            SwipeMenu menu = new SwipeMenu(parent.getContext());
            if (mMenuCreator != null) mMenuCreator.create(menu);
            row.setMenu(menu);
            if (row != mOpenRow) row.setOffset(0);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
