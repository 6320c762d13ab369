/*
 * Binds joined group-buy entries that await confirmation to list rows. update copies the given
 * entries into the adapter's own list and asks the attached view to redraw; getCount and getItem
 * read that list. getView inflates a row or reuses a recycled one, keeping its child views in a
 * ViewHolder stored as the row's tag, then fills the text fields from the bean at that position.
 * Every row gets the same status text and colour, and every row hides rl_surplus_date_or_check,
 * whatever the bean holds.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMyJoinedPinTuanListBean;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;

/**
 * 我参与的拼团:待确认界面的Adapter
 * 
 * @ClassName: BLDZMyJoinedPinTuanWaitSureAdapter
 */

public class BLDZMyJoinedPinTuanWaitSureAdapter extends BaseAdapter {

    /**
     * Kept as an Activity so getView can reach resources for the status background colour.
     */
    private Activity mContext;
    /**
     * Created here and never reassigned, only cleared and refilled, so the null checks below
     * always find a list.
     */
    private ArrayList<BLDZMyJoinedPinTuanListBean> mJoinedPinTuanList = new ArrayList<>();
    //LayoutInflater对象
    private final LayoutInflater mInflater;

    //构造函数
    public BLDZMyJoinedPinTuanWaitSureAdapter(Activity context) {
        this.mContext = context;
        // Built once and reused for every row that has to be inflated.
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * @param: @param joinedPinTuanList
     * @return: void
     * @Description: 更新数据
     */
    public void update(ArrayList<BLDZMyJoinedPinTuanListBean> joinedPinTuanList) {
        // Clearing and then copying means later changes to the caller's list do not show until
        // update is called again. A null argument makes addAll throw after the list has already
        // been emptied.
        mJoinedPinTuanList.clear();
        mJoinedPinTuanList.addAll(joinedPinTuanList);
        // Makes the attached list query getCount and getView again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mJoinedPinTuanList != null && mJoinedPinTuanList.size() > 0) ? mJoinedPinTuanList.size() : 0;
    }

    @Override
    public BLDZMyJoinedPinTuanListBean getItem(int position) {
        // Null only when the list is empty. On a non-empty list, a position outside 0 to size-1
        // throws IndexOutOfBoundsException.
        return (mJoinedPinTuanList != null && mJoinedPinTuanList.size() > 0)
                ? mJoinedPinTuanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change meaning after each update.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bldz_my_joined_pintuan,
                    null);
            holder = new ViewHolder();
            holder.tv_pintuan_status = (TextView) convertView
                    .findViewById(R.id.tv_pintuan_status);
            holder.tv_pintuan_name = (TextView) convertView
                    .findViewById(R.id.tv_pintuan_name);
            holder.tv_pintuan_date = (TextView) convertView
                    .findViewById(R.id.tv_pintuan_date);
            holder.tv_product_name = (TextView) convertView
                    .findViewById(R.id.tv_product_name);
            holder.tv_brand_name = (TextView) convertView
                    .findViewById(R.id.tv_brand_name);
            holder.tv_pintuan_number = (TextView) convertView
                    .findViewById(R.id.tv_pintuan_number);
            holder.tv_chengtuan_number = (TextView) convertView
                    .findViewById(R.id.tv_chengtuan_number);
            holder.tv_joined_number = (TextView) convertView
                    .findViewById(R.id.tv_joined_number);
            holder.tv_turnover_number = (TextView) convertView
                    .findViewById(R.id.tv_turnover_number);
            holder.tv_sponsor_name = (TextView) convertView
                    .findViewById(R.id.tv_sponsor_name);
            holder.rl_surplus_date_or_check = (RelativeLayout) convertView
                    .findViewById(R.id.rl_surplus_date_or_check);
            holder.ll_surplus_date = (LinearLayout) convertView
                    .findViewById(R.id.ll_surplus_date);
            holder.tv_surplus_date = (TextView) convertView
                    .findViewById(R.id.tv_surplus_date);
            holder.btn_check_order = (Button) convertView
                    .findViewById(R.id.btn_check_order);
            // Storing the holder as the tag lets recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 配置数据
        BLDZMyJoinedPinTuanListBean myJoinedPinTuanBean = getItem(position);
        if (myJoinedPinTuanBean != null) {

            // Status text and colour are constants, set on every bind so a recycled row always
            // shows them.
            holder.tv_pintuan_status.setText("待确认");
            holder.tv_pintuan_status.setBackgroundColor(mContext.getResources().getColor(R.color.bldz_bidding_dialog_tip_font_color));
            // GONE removes the container from the layout, so it takes no space.
            holder.rl_surplus_date_or_check.setVisibility(View.GONE);

            holder.tv_pintuan_name.setText(myJoinedPinTuanBean.publishTitle);
            // The end date is turned into a Long before DateUtil formats it.
            holder.tv_pintuan_date.setText(DateUtil
              .convertLongToDateTime(Long.valueOf(myJoinedPinTuanBean.publishEndDate)));
            holder.tv_product_name.setText(myJoinedPinTuanBean.productName);
            holder.tv_brand_name.setText(myJoinedPinTuanBean.brandName);

            // Each quantity is joined to the unit text, e.g. 50 and "kg" give "50kg".
            holder.tv_pintuan_number
                    .setText(myJoinedPinTuanBean.totalQuantity + myJoinedPinTuanBean.weightUnitDesc);
            holder.tv_chengtuan_number
                    .setText(myJoinedPinTuanBean.groupQuantity + myJoinedPinTuanBean.weightUnitDesc);
            holder.tv_joined_number
                    .setText(myJoinedPinTuanBean.partakeQuantity + myJoinedPinTuanBean.weightUnitDesc);
            // Price, then "元/", then the unit, e.g. 3200 and "kg" give "3200元/kg".
            holder.tv_turnover_number
                    .setText(myJoinedPinTuanBean.orderPrice+"元/"+myJoinedPinTuanBean.weightUnitDesc);
            holder.tv_sponsor_name.setText(myJoinedPinTuanBean.customerName);

        }
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row. Being static, it keeps no reference to the
     * adapter.
     */
    static class ViewHolder {
        TextView tv_pintuan_status;
        TextView tv_pintuan_name;
        TextView tv_pintuan_date;
        TextView tv_product_name;
        TextView tv_brand_name;
        TextView tv_pintuan_number;
        TextView tv_chengtuan_number;
        TextView tv_joined_number;
        TextView tv_turnover_number;
        TextView tv_sponsor_name;
        RelativeLayout rl_surplus_date_or_check;
        LinearLayout ll_surplus_date;
        TextView tv_surplus_date;

        Button btn_check_order;
    }
}
