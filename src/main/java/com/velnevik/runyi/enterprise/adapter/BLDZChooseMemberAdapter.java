/*
 * Backs a row of chosen contacts in which each cell is one text label. The label shows the
 * contact's remark, or the user name when the remark is empty. setData swaps in a new list and
 * asks the attached view to redraw.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZContactsUserBean;

import java.util.ArrayList;

/**
 * 选中群成员操作栏adapter
 */

public class BLDZChooseMemberAdapter extends BaseAdapter {

    /** 上下文 */
    private Context mContext;
    /** 联系人列表 */
    private ArrayList<BLDZContactsUserBean> contactVos = new ArrayList<>();
    /** 要填充的布局*/
    private final LayoutInflater inflater;

    public BLDZChooseMemberAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, so later edits the caller makes to it show up on the
     * next redraw; passing null is allowed and yields an empty row.
     */
    public void setData(ArrayList<BLDZContactsUserBean> contactVos) {
        this.contactVos = contactVos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView is never asked for a position.
        return contactVos != null ? contactVos.size() : 0;
    }

    @Override
    public BLDZContactsUserBean getItem(int position) {
        return contactVos != null ? contactVos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The view holder is stored as the tag, so a recycled view skips the findViewById
            // lookup.
            convertView = inflater.inflate(R.layout.item_choosed_hlv, null);
            viewHolder = new ViewHolder();
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.chooosed_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A non-empty remark wins over userName; for example, remark "" with userName "Li" shows
        // "Li".
        if (TextUtils.isEmpty(contactVos.get(position).remark)) {
            viewHolder.itemName.setText(contactVos.get(position).userName);
        } else {
            viewHolder.itemName.setText(contactVos.get(position).remark);
        }

        return convertView;
    }

    private static class ViewHolder {
        /** 名称 */
        public TextView itemName;
    }
}
