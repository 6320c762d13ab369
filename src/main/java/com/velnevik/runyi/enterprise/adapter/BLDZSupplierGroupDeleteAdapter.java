/*
 * Lists supplier groups in a delete mode. Each row shows the group name and member count, hides
 * the group head icon and shows a delete icon and a right arrow. Tapping delete passes the row
 * position to the BLDZRAdapterItemOperate listener given at construction, which decides what
 * removal means. update swaps in a new list and redraws.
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
import com.velnevik.bean.BLDZSupplierGroupBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

public class BLDZSupplierGroupDeleteAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<BLDZSupplierGroupBean> dataList;
    private BLDZRAdapterItemOperate mListener;

    public BLDZSupplierGroupDeleteAdapter(Context context, BLDZRAdapterItemOperate listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    /**
     * Stores the caller's list rather than a copy; null is allowed and gives zero rows through
     * getCount.
     */
    public void update(List<BLDZSupplierGroupBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets its holder tagged before the shared getTag line below, so new and
        // recycled rows follow the same binding path.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_supplier_delete_group_item, null);
            ViewHold hold = new ViewHold();
            hold.iv_supplier_delete = (ImageView) convertView.findViewById(R.id.iv_supplier_delete);
            hold.iv_supplier_group_head = (ImageView) convertView.findViewById(R.id.iv_supplier_group_head);
            hold.tv_supplier_group_name = (TextView) convertView.findViewById(R.id.tv_supplier_group_name);
            hold.tv_supplier_group_number = (TextView) convertView.findViewById(R.id.tv_supplier_group_number);
            hold.iv_supplier_group_right = (ImageView) convertView.findViewById(R.id.iv_supplier_group_right);
            convertView.setTag(hold);
        }
        final ViewHold hold = (ViewHold) convertView.getTag();
        final BLDZSupplierGroupBean bean = dataList.get(position);
        hold.tv_supplier_group_name.setText(bean.groupName);
        // Null or empty countMembers both end up as an empty string.
        hold.tv_supplier_group_number.setText(TextUtils.isEmpty(bean.countMembers) ? "" : bean.countMembers);
        // All three visibilities are set on every bind, so a recycled row never keeps icons from
        // another state.
        hold.iv_supplier_group_head.setVisibility(View.GONE);
        hold.iv_supplier_delete.setVisibility(View.VISIBLE);
        hold.iv_supplier_group_right.setVisibility(View.VISIBLE);
        // The position captured here belongs to the current bind, and the listener is replaced
        // each bind to match the row shown. When mListener is null the tap does nothing.
        hold.iv_supplier_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除群
                if (mListener != null) {
                    mListener.opreate(position);
                }
            }
        });

        return convertView;
    }

    class ViewHold {
        ImageView iv_supplier_delete;
        ImageView iv_supplier_group_head;
        TextView tv_supplier_group_name;
        TextView tv_supplier_group_number;
        ImageView iv_supplier_group_right;
    }
}
