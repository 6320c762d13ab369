/*
 * Shows supplier entries as rows with a logo, enterprise name, contact name and phone. update
 * keeps the caller's list by reference and asks for a redraw, so the adapter and the caller share
 * one list. getView reuses rows through a tagged ViewHolder. It loads the logo with Glide from the
 * configured picture prefix plus the entry's logoUrl, or shows a default drawable when the entry
 * has no logoUrl.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZMySupplierBean;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

public class BLDZMySupplierAdapter extends BaseAdapter {

    /**
     * Null until update is first called; getCount treats null as empty.
     */
    ArrayList<BLDZMySupplierBean> mSupplierList;
    private Context mContext;
    //LayoutInflater对象
    private final LayoutInflater mInflater;

    //构造函数
    public BLDZMySupplierAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * @param: customerList
     * @return: void
     * @Description: 更新数据
     */
    public void update(ArrayList<BLDZMySupplierBean> customerList) {
        // The reference is stored, not copied. Later changes to the caller's list appear the next
        // time the view redraws.
        mSupplierList = customerList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSupplierList != null ? mSupplierList.size() : 0;
    }

    @Override
    public BLDZMySupplierBean getItem(int position) {
        // Null when the list is null or empty. On a non-empty list, a bad position throws.
        return (mSupplierList != null && mSupplierList.size() > 0)
                ? mSupplierList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bldz_my_customer, null);
            holder = new ViewHolder();
            holder.iv_enterprise_icon = (ImageView) convertView.findViewById(R.id.iv_enterprise_icon);
            holder.tv_enterprise_name = (TextView) convertView.findViewById(R.id.tv_enterprise_name);
            holder.tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.tv_contact_phone = (TextView) convertView.findViewById(R.id.tv_contact_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem is called again for each field, and each call indexes the list afresh.
        if (getItem(position) != null) {
            if (!TextUtils.isEmpty(getItem(position).logoUrl)) {
                // The URL is prefix plus relative path, e.g. "abc/" and "logo.png" give
                // "abc/logo.png". The image is decoded at 60dp square in pixels and
                // centre-cropped. The default logo shows while loading and on failure.
                Glide.with(mContext)
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + getItem(position).logoUrl)
                        .error(R.drawable.bldz_moren_log)
                        .placeholder(R.drawable.bldz_moren_log)
                        .override(DisplayUtil.dp2Px(mContext.getResources(), 60), DisplayUtil.dp2Px(mContext.getResources(), 60))
                        .centerCrop()
                        .into(holder.iv_enterprise_icon);
            } else {
                // Clearing cancels any pending load on this recycled ImageView, so an earlier
                // row's logo cannot arrive later and replace the default image.
                Glide.clear(holder.iv_enterprise_icon);
                holder.iv_enterprise_icon.setImageResource(R.drawable.bldz_moren_log);
            }

            holder.tv_enterprise_name.setText(getItem(position).customerName);
            holder.tv_contact_name.setText(getItem(position).contactName);
            holder.tv_contact_phone.setText(getItem(position).contactTel);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_enterprise_icon;
        TextView tv_enterprise_name;
        TextView tv_contact_name;
        TextView tv_contact_phone;
    }
}
