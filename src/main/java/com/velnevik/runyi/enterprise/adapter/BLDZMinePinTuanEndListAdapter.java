/*
 * Shows BLDZMinePinTuanBean entries as rows of the item_bldz_mine_pintuan layout with one fixed
 * set of buttons, whatever each row's status is. The owner replaces the content through update,
 * and the list then calls getCount, getItem and getView. Only the copy and record buttons get
 * listeners; they forward an integer code and the row's publishId, plus publishStatus for record,
 * to the BLDZRAdapterItemOperate given to the constructor. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMinePinTuanBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;

public class BLDZMinePinTuanEndListAdapter extends BaseAdapter {
    private Activity mContext;
    private final LayoutInflater mInflater;
    /**
     * Owned by the adapter and changed only through update; the reference itself is never
     * reassigned.
     */
    private ArrayList<BLDZMinePinTuanBean> mMinePinTuanList = new ArrayList<BLDZMinePinTuanBean>();

    private BLDZRAdapterItemOperate mListener;

    public BLDZMinePinTuanEndListAdapter(Activity context,BLDZRAdapterItemOperate listener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mListener = listener;
    }

    /**
     * Copies the caller's elements, so later edits to that list show only after the next update. A
     * null argument throws from ArrayList.addAll. notifyDataSetChanged makes the list re-query the
     * count and rebind the visible rows.
     */
    public void update(ArrayList<BLDZMinePinTuanBean> joinedPinTuanList) {
        mMinePinTuanList.clear();
        mMinePinTuanList.addAll(joinedPinTuanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The size of the list, and 0 when it is empty.
        return mMinePinTuanList != null && mMinePinTuanList.size() > 0 ? mMinePinTuanList.size() : 0;
    }

    @Override
    public BLDZMinePinTuanBean getItem(int position) {
        // Returns null for an empty list; on a non-empty list, a position outside 0 to size-1
        // throws IndexOutOfBoundsException from ArrayList.get.
        return mMinePinTuanList != null && mMinePinTuanList.size() > 0 ? mMinePinTuanList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not follow an entry across update.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates and caches lookups only when no recycled view is offered; otherwise the holder
        // stored at the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bldz_mine_pintuan, null);
            holder = new ViewHolder();
            holder.tv_pintuan_name = convertView.findViewById(R.id.tv_pintuan_name);
            holder.tv_pintuan_status = convertView.findViewById(R.id.tv_pintuan_status);
            holder.tv_brand_name = convertView.findViewById(R.id.tv_brand_name);
            holder.tv_pintuan_number = convertView.findViewById(R.id.tv_pintuan_number);
            holder.tv_chengtuan_number = convertView.findViewById(R.id.tv_chengtuan_number);
            holder.tv_product_price = convertView.findViewById(R.id.tv_product_price);
            holder.tv_joined_number = convertView.findViewById(R.id.tv_joined_number);
            holder.tv_surplus_date = convertView.findViewById(R.id.tv_surplus_date);

            // The button group and copy button are looked up here, but only the copy button is
            // used when binding.
            holder.rl_btn_group = convertView.findViewById(R.id.rl_btn_group);
            holder.btn_copy_pintuan = convertView.findViewById(R.id.btn_copy_pintuan);
            holder.btn_cancel_pintuan = convertView.findViewById(R.id.btn_cancel_pintuan);
            holder.btn_delete_pintuan = convertView.findViewById(R.id.btn_delete_pintuan);
            holder.btn_publish_pintuan = convertView.findViewById(R.id.btn_publish_pintuan);
            holder.btn_joined_pintuan_record = convertView.findViewById(R.id.btn_joined_pintuan_record);

            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so that the click listeners below capture the entry for this row.
        final BLDZMinePinTuanBean mMinePinTuanBean = getItem(position);
        if (mMinePinTuanBean != null) {
            holder.tv_pintuan_name.setText(mMinePinTuanBean.publishTitle);
            holder.tv_pintuan_status.setText(mMinePinTuanBean.publishStatusDesc);
            holder.tv_brand_name.setText(mMinePinTuanBean.brandName);
            holder.tv_pintuan_number.setText(mMinePinTuanBean.totalQuantity + mMinePinTuanBean.weightUnitDesc);
            holder.tv_chengtuan_number.setText(mMinePinTuanBean.groupQuantity + mMinePinTuanBean.weightUnitDesc);
            // For example, priceList 120 and weightUnitDesc "kg" show "120元/kg".
            holder.tv_product_price.setText(mMinePinTuanBean.priceList + "元/" + mMinePinTuanBean.weightUnitDesc);
            holder.tv_joined_number.setText(mMinePinTuanBean.lockWeight + mMinePinTuanBean.weightUnitDesc);
            holder.tv_surplus_date.setText(mMinePinTuanBean.publishEndDateStr);
            // Visibility is set on every bind and never depends on publishStatus, so a recycled
            // row always ends with only the record button shown among these four. Copy keeps its
            // layout visibility.
            holder.btn_delete_pintuan.setVisibility(View.GONE);
            holder.btn_publish_pintuan.setVisibility(View.GONE);
            holder.btn_joined_pintuan_record.setVisibility(View.VISIBLE);
            holder.btn_cancel_pintuan.setVisibility(View.GONE);

            // Rebound on every bind so that a recycled row sends the publishId of its current
            // entry; copy sends code 4.
            holder.btn_copy_pintuan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(4, mMinePinTuanBean.publishId);
                }
            });
            // Code 2 with publishId and publishStatus; the listener decides what these mean.
            holder.btn_joined_pintuan_record.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(2, mMinePinTuanBean.publishId,mMinePinTuanBean.publishStatus);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views so that binding a recycled row needs no lookups.
     */
    static class ViewHolder {
        TextView tv_pintuan_name;
        TextView tv_pintuan_status;
        TextView tv_brand_name;
        TextView tv_pintuan_number;
        TextView tv_chengtuan_number;
        TextView tv_product_price;
        TextView tv_joined_number;
        TextView tv_surplus_date;


        RelativeLayout rl_btn_group;
        Button btn_copy_pintuan;
        Button btn_cancel_pintuan;
        Button btn_delete_pintuan;
        Button btn_publish_pintuan;
        Button btn_joined_pintuan_record;
    }

}
