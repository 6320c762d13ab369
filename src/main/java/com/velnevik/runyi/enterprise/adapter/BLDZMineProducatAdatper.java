/*
 * Feeds a swipeable product list: the swipe library creates each row through generateView, binds
 * it through fillValues, and finds its SwipeLayout by getSwipeLayoutResourceId. Each bind shows
 * the category name, optional core and important texts, and an edit icon whose visibility depends
 * on the page type given at construction. Edit, row and delete clicks all report the position, an
 * action string and the item to one listener, and delete first closes the swiped-open row. The
 * item list is held by reference, from the constructor and from setDataList alike.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZItemMenuView;

import java.util.List;

/**
 * 我的产品
 */
public class BLDZMineProducatAdatper extends BaseSwipeAdapter implements BLDZItemMenuView.ISlideFocusManager {
    /**
     * 跳转的界面类型
     */
    private String mProducatType;
    private List<BLDZSeletionGoodsItem> dataList;
    private Context mContext;
    private LayoutInflater mInflater;
    private BLDZItemMenuView mCurretnMenuView;
    private BLDZRAdapterItemOperate mListener;
    private boolean isCanDelete;


    public BLDZMineProducatAdatper(Context context, List<BLDZSeletionGoodsItem> list,
                                   BLDZRAdapterItemOperate listener, String producatType,
                                   boolean isCanDelete) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        dataList = list;
        mListener = listener;
        mProducatType = producatType;
        this.isCanDelete = isCanDelete;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show on the next refresh;
     * passing null makes getCount return 0.
     */
    public void setDataList(List<BLDZSeletionGoodsItem> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set; any other position goes straight to the list.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.item_root;
    }

    /**
     * Runs for new rows only; the ViewHold made here is stored as the tag that fillValues reads
     * back.
     */
    @Override
    public View generateView(int position, ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.bldz_merchandise_database_producat_item_new, null);
        ViewHold viewHold = new ViewHold(convertView);
        convertView.setTag(viewHold);
        return convertView;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        ViewHold viewHold = (ViewHold) convertView.getTag();
        final BLDZSeletionGoodsItem item = dataList.get(position);
        viewHold.setPosition(position);
        viewHold.mEditTv.setVisibility(View.GONE);
        // Only the page type page_type_commen hides the edit icon; any other value, null included,
        // shows it.
        if (TextUtils.equals(mProducatType, "page_type_commen")) {
            viewHold.mEditTv.setVisibility(View.GONE);
        } else {
            viewHold.mEditTv.setVisibility(View.VISIBLE);
        }
        viewHold.mTypeNameTv.setText(item.categoryName);
        // Both optional labels are reset to INVISIBLE on every bind so a recycled row does not
        // keep the previous item's text, while they still hold their space in the layout.
        viewHold.mBrandTv.setVisibility(View.INVISIBLE);
        viewHold.mProducingareaTv.setVisibility(View.INVISIBLE);
        // Text is shown only when it is neither null, empty, nor the literal string null.
        if (!TextUtils.isEmpty(item.core) && !TextUtils.equals("null", item.core)) {
            viewHold.mBrandTv.setText(item.core);
            viewHold.mBrandTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.important) && !TextUtils.equals("null", item.important)) {
            viewHold.mProducingareaTv.setText(item.important);
            viewHold.mProducingareaTv.setVisibility(View.VISIBLE);
        }

        viewHold.mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.opreate(position, "edit", item);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.opreate(position, "select", item);
                }
            }
        });

        viewHold.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Closes the swiped-open row at this position before reporting the delete, so its
               // menu does not stay open.
               closeItem(position);
                mListener.opreate(position, "delete", item);
            }
        });
    }

    @Override
    public void onFocus(BLDZItemMenuView menuView) {

    }

    /**
     * Keeps the row's views and the position of the item last bound to it, which fillValues
     * updates.
     */
    public class ViewHold {
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        int position;
        TextView mTypeNameTv;
        TextView mBrandTv;
        TextView mProducingareaTv;
        ImageView mEditTv;

        SwipeLayout swipeLayout;
        LinearLayout contentLayout;
        LinearLayout deleteLayout;

        public ViewHold(View convertView) {
            mTypeNameTv = (TextView) convertView.findViewById(R.id.bldz_type_name_tv);
            mBrandTv = (TextView) convertView.findViewById(R.id.bldz_brand_tv);
            mProducingareaTv = (TextView) convertView.findViewById(R.id.bldz_producingarea_tv);
            mEditTv = (ImageView) convertView.findViewById(R.id.bldz_producat_edit_tv);

            swipeLayout = (SwipeLayout) convertView.findViewById(R.id.item_root);
            deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
            contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
        }

    }

}
