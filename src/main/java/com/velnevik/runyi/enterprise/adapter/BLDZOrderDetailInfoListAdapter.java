/*
 * Shows each entry of one order's payAssignList as a row with its payContent title and a status
 * label. The rows are read from the order object given to the constructor. getCount, getItem and
 * getView all go through that same list, so they see any later change to it. The order and its
 * payAssignList must be non-null before the list first asks for its count.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZOrderDetailItem;

public class BLDZOrderDetailInfoListAdapter extends BaseAdapter {
    private Context             mContext;
    private BLDZOrderDetailItem item;

    public BLDZOrderDetailInfoListAdapter(Context context, BLDZOrderDetailItem item) {
        mContext = context;
        this.item = item;
    }

    @Override
    public int getCount() {
        return item.payAssignList.size();
    }

    @Override
    public Object getItem(int position) {
        return item.payAssignList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a brand-new row is inflated and has its two TextViews cached in a ViewHolder tag. A
        // recycled convertView reuses the holder already stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_bldz_order_detail_info_list, null);

            viewHolder.payMoneyTitle = (TextView) convertView.findViewById(R.id.tv_pay_money_info_title);
            viewHolder.payMoney = (TextView) convertView.findViewById(R.id.tv_pay_money_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (item.payAssignList.size() > 0){
            viewHolder.payMoneyTitle.setText(item.payAssignList.get(position).payContent);
            // payStatus "0", "1" and "2" map to the unpaid, awaiting-confirmation and paid labels.
            // Any other value, null included, writes a single space, so a recycled row never keeps
            // the previous row's label.
            if ("0".equals(item.payAssignList.get(position).payStatus)) {
                viewHolder.payMoney.setText("未付款");
            } else if ("1".equals(item.payAssignList.get(position).payStatus)) {
                viewHolder.payMoney.setText("待确认");
            } else if ("2".equals(item.payAssignList.get(position).payStatus)) {
                viewHolder.payMoney.setText("已付款");
            } else {
                viewHolder.payMoney.setText(" ");
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView payMoneyTitle;
        TextView payMoney;
    }
}
