/*
 * Binds a list of goods items to swipeable rows, each showing a category name and up to two
 * optional text lines, and reports edit, select and delete taps to a callback with the row
 * position and item. generateView inflates a row and stores a ViewHold in its tag; fillValues
 * takes that holder back for every position and rebinds text, visibility and listeners. The page
 * type passed at construction decides whether the edit icon shows, and the isCanDelete flag
 * decides whether rows can be swiped open to reveal the delete area. BaseSwipeAdapter finds each
 * row's swipe layout through getSwipeLayoutResourceId.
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

public class BLDZMerchandiseDatabaseProducatAdatper extends BaseSwipeAdapter implements BLDZItemMenuView.ISlideFocusManager {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BLDZSeletionGoodsItem> dataList;
    private BLDZRAdapterItemOperate mListener;
    private BLDZItemMenuView mCurretnMenuView;
    /**
     * Compared with "page_type_commen" in fillValues: an equal value hides the edit icon, and any
     * other value, null included, shows it.
     */
    private String mProducatType;
    /**
     * Applied to every row's swipe layout on each bind, so when false no row can be swiped open to
     * reach the delete area.
     */
    private boolean isCanDelete;

    public BLDZMerchandiseDatabaseProducatAdatper(Context context, List<BLDZSeletionGoodsItem> dataList, BLDZRAdapterItemOperate mPOperate, String type, boolean isCanDelete) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.mListener = mPOperate;
        this.mProducatType = type;
        this.isCanDelete = isCanDelete;
    }

    public void setDataList(List<BLDZSeletionGoodsItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and filled
        // later through setDataList.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null only when there is no list; with a list, an index outside it throws from
        // List.get.
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Must match the SwipeLayout id inside the row layout, which ViewHold also looks up as
        // R.id.item_root.
        return R.id.item_root;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // With a null parent the layout parameters of the row's XML root are not applied.
        View v = mInflater.inflate(R.layout.bldz_merchandise_database_producat_item_new, null);
        ViewHold hold = new ViewHold(v);
        v.setTag(hold);
        return v;
    }


    public class ViewHold {

        TextView mTypeNameTv;
        TextView mBrandTv;
        TextView mProducingareaTv;
        ImageView mEditTv;
        SwipeLayout swipeLayout;
        LinearLayout contentLayout, deleteLayout;
        /**
         * Updated on every fillValues call, so it records the position the reused row shows now.
         */
        int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHold(View view) {
            mTypeNameTv = (TextView) view.findViewById(R.id.bldz_type_name_tv);
            mBrandTv = (TextView) view.findViewById(R.id.bldz_brand_tv);
            mProducingareaTv = (TextView) view.findViewById(R.id.bldz_producingarea_tv);
            mEditTv = (ImageView) view.findViewById(R.id.bldz_producat_edit_tv);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.item_root);
            deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
            contentLayout = (LinearLayout) view.findViewById(R.id.content);
        }
    }


    @Override
    public void fillValues(final int position, View convertView) {
        // Reads dataList directly, so a list must be set and the position must lie below getCount.
        final BLDZSeletionGoodsItem item = dataList.get(position);
        final ViewHold hold = (ViewHold) convertView.getTag();
        hold.setPosition(position);
        hold.mEditTv.setVisibility(View.GONE);
        // For example, type "page_type_commen" leaves the icon GONE, while any other type such as
        // "x" makes it VISIBLE.
        if (TextUtils.equals(mProducatType, "page_type_commen")) {
            hold.mEditTv.setVisibility(View.GONE);
        } else {
            hold.mEditTv.setVisibility(View.VISIBLE);
        }

        hold.swipeLayout.setSwipeEnabled(isCanDelete);


        hold.mTypeNameTv.setText(item.categoryName);
        // Both optional lines are reset first because rows are reused; without this a recycled row
        // would keep the previous item's text. INVISIBLE keeps their space in the layout.
        hold.mBrandTv.setVisibility(View.INVISIBLE);
        hold.mProducingareaTv.setVisibility(View.INVISIBLE);

        // The literal string "null" is treated like an empty value, so an item whose core is
        // "null" shows no brand line.
        if (!TextUtils.isEmpty(item.core) && !TextUtils.equals("null", item.core)) {
            hold.mBrandTv.setText(item.core);
            hold.mBrandTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.important) && !TextUtils.equals("null", item.important)) {
            hold.mProducingareaTv.setText(item.important);
            hold.mProducingareaTv.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on each bind so they capture this row's position and item, not
        // those of an earlier item shown in the same view.
        hold.mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//编辑
                if (mListener != null) {
                    mListener.opreate(position, "edit", item);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {//选择
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.opreate(position, "select", item);
                }
            }
        });

        hold.deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The swiped row is closed before delete is reported, so the reused view is not
                // left open for the item that takes this position.
                closeItem(position);
                mListener.opreate(position, "delete", item);
            }
        });

    }

    @Override
    public void onFocus(BLDZItemMenuView view) {

    }
}
