/*
 * Binds a list of group-buy beans into reusable rows showing title, status, brand, quantities,
 * price and end date. Publish and delete buttons are switched on and cancel and record buttons
 * off. update swaps in a new list and refreshes, and getView then reads each row through getItem.
 * Clicks do not act themselves: the copy, publish and delete buttons each pass a fixed action code
 * and the row's publishId to the listener given at construction.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMinePinTuanBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;

public class BLDZMinePinTuanWaitPublishListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Activity mContext;
    /**
     * Owned by the adapter and never reassigned; update copies the caller's elements into it, so
     * later changes to the caller's list show only after update is called again.
     */
    private ArrayList<BLDZMinePinTuanBean> mMinePinTuanList = new ArrayList<>();
    private BLDZRAdapterItemOperate mListener;

    public BLDZMinePinTuanWaitPublishListAdapter(Activity context, BLDZRAdapterItemOperate listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }


    /**
     * Clears before adding so the rows match the given list exactly instead of piling up; a null
     * argument makes addAll throw after the old rows are already cleared.
     */
    public void update(ArrayList<BLDZMinePinTuanBean> joinedPinTuanList) {
        mMinePinTuanList.clear();
        mMinePinTuanList.addAll(joinedPinTuanList);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // The list starts empty and is never set to null, so this is its size, with 0 for an empty
        // list.
        return mMinePinTuanList != null && mMinePinTuanList.size() > 0 ? mMinePinTuanList.size() : 0;
    }

    @Override
    public BLDZMinePinTuanBean getItem(int position) {
        // Returns null for an empty list; otherwise a position outside the list throws from
        // ArrayList.get.
        return mMinePinTuanList != null && mMinePinTuanList.size() > 0 ? mMinePinTuanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A row is inflated and its views cached in a ViewHolder tag only when no recycled view is
     * offered. A recycled row reuses its holder, so every text, visibility and listener below is
     * set on each bind to overwrite the previous item's state.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bldz_mine_pintuan, null);
            holder = new ViewHolder();
            holder.tv_pintuan_name = (TextView) convertView.findViewById(R.id.tv_pintuan_name);
            holder.tv_pintuan_status = (TextView) convertView.findViewById(R.id.tv_pintuan_status);
            holder.tv_brand_name = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.tv_pintuan_number = (TextView) convertView.findViewById(R.id.tv_pintuan_number);
            holder.tv_chengtuan_number = (TextView) convertView.findViewById(R.id.tv_chengtuan_number);
            holder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.tv_joined_number = (TextView) convertView.findViewById(R.id.tv_joined_number);
            holder.tv_surplus_date = (TextView) convertView.findViewById(R.id.tv_surplus_date);
            holder.rl_btn_group = (RelativeLayout) convertView.findViewById(R.id.rl_btn_group);
            holder.btn_copy_pintuan = (Button) convertView.findViewById(R.id.btn_copy_pintuan);
            holder.btn_cancel_pintuan = (Button) convertView.findViewById(R.id.btn_cancel_pintuan);
            holder.btn_delete_pintuan = (Button) convertView.findViewById(R.id.btn_delete_pintuan);
            holder.btn_publish_pintuan = (Button) convertView.findViewById(R.id.btn_publish_pintuan);
            holder.btn_joined_pintuan_record = (Button) convertView.findViewById(R.id.btn_joined_pintuan_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below capture this row's item; they are replaced on every
        // bind so a recycled row never reports the previous item's publishId.
        final BLDZMinePinTuanBean mMinePinTuanBean = getItem(position);
        if (mMinePinTuanBean != null) {
            holder.tv_pintuan_name.setText(mMinePinTuanBean.publishTitle);
            holder.tv_pintuan_status.setText(mMinePinTuanBean.publishStatusDesc);
            holder.tv_brand_name.setText(mMinePinTuanBean.brandName);
            holder.tv_pintuan_number.setText(mMinePinTuanBean.totalQuantity + mMinePinTuanBean.weightUnitDesc);
            holder.tv_chengtuan_number.setText(mMinePinTuanBean.groupQuantity + mMinePinTuanBean.weightUnitDesc);
            // A currency text goes between price and unit, so a price of 3500 with unit text 吨
            // reads 3500元/吨.
            holder.tv_product_price.setText(mMinePinTuanBean.priceList + "元/" + mMinePinTuanBean.weightUnitDesc);
            holder.tv_joined_number.setText(mMinePinTuanBean.lockWeight + mMinePinTuanBean.weightUnitDesc);
            holder.tv_surplus_date.setText(mMinePinTuanBean.publishEndDateStr);

            // Set on every bind so recycled rows all show this button set; the copy button's
            // visibility stays as the layout defines it.
            holder.btn_publish_pintuan.setVisibility(View.VISIBLE);
            holder.btn_delete_pintuan.setVisibility(View.VISIBLE);

            holder.btn_cancel_pintuan.setVisibility(View.GONE);
            holder.btn_joined_pintuan_record.setVisibility(View.GONE);

            holder.btn_copy_pintuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 4 marks the copy button for the listener; publish sends 1 and delete 5.
                    mListener.opreate(4, mMinePinTuanBean.publishId);
                }
            });

            holder.btn_publish_pintuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(1, mMinePinTuanBean.publishId);
                }
            });

            holder.btn_delete_pintuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(5, mMinePinTuanBean.publishId);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once at inflation, so rebinding skips findViewById.
     */
    static class ViewHolder {
        TextView tv_pintuan_name;       //  拼团Title
        TextView tv_pintuan_status;     //  拼团状态
        TextView tv_brand_name;         //  品牌
        TextView tv_pintuan_number;     //  拼团数量
        TextView tv_chengtuan_number;   //  成团数量
        TextView tv_product_price;      //  拼团价
        TextView tv_joined_number;      //  已参与数量
        TextView tv_surplus_date;       //  剩余天数


        RelativeLayout rl_btn_group;    //  操作按钮父布局
        Button btn_copy_pintuan;        //  复制
        Button btn_publish_pintuan;     //  发布
        Button btn_cancel_pintuan;      //  取消
        Button btn_delete_pintuan;      //  删除
        Button btn_joined_pintuan_record;   // 参团记录
    }
}
