/*
 * Lists the suppliers of a group, each with a delete icon; a tap on the icon passes the row
 * position to the listener, which decides what to do with it. update swaps in the new list without
 * notifying the view, so the caller must call notifyDataSetChanged afterwards for the rows to
 * change.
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
import com.velnevik.bean.BLDZSupplierBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

public class BLDZEditSupplierGroupAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<BLDZSupplierBean> mSuppliers;

    private BLDZRAdapterItemOperate mListener;

    public BLDZEditSupplierGroupAdapter(Context context, BLDZRAdapterItemOperate listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void update(List<BLDZSupplierBean> suppliers) {
        mSuppliers = suppliers;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows, so getView is never asked for a position then.
        return (mSuppliers != null && mSuppliers.size() > 0) ? mSuppliers.size() : 0;
    }

    @Override
    public BLDZSupplierBean getItem(int position) {
        return (mSuppliers != null && mSuppliers.size() > 0) ? mSuppliers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bldz_edit_supplier_group, null);
            holder = new ViewHolder();
            holder.iv_supplier_delete = (ImageView) convertView.findViewById(R.id.iv_supplier_delete);
            holder.tv_supplier_name = (TextView) convertView.findViewById(R.id.tv_supplier_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns null only for a null or empty list, which getCount already rules out for
        // shown rows. A blank member name is shown as a single space, and the delete listener is
        // replaced on each bind so a recycled row reports its current position.
        if (getItem(position) != null) {
            holder.tv_supplier_name.setText(TextUtils.isEmpty(getItem(position).memberName) ? " " : getItem(position).memberName);
            holder.iv_supplier_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position);
                    }
                }
            });

        }

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_supplier_delete;
        TextView tv_supplier_name;
    }
}
