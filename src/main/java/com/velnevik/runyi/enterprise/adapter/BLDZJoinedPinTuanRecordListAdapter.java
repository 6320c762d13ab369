/*
 * Lists the participants of a group-buy record, one row each. A row shows the company name, the
 * contact name, ext3 as the contact mobile, the joined quantity with a weight unit, and the join
 * time. update stores the participant list reference and the unit text without calling
 * notifyDataSetChanged. getView fills rows through a ViewHolder cached in the view tag.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZJoinedPinTuanRecordBean;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;

/**
 * 拼团记录列表适配器
 */
public class BLDZJoinedPinTuanRecordListAdapter extends BaseAdapter {

    /**
     * Built from the activity given to the constructor, which is also used later for the quantity
     * string resource.
     */
    private final LayoutInflater mInflater;
    private Activity mAct;
    private ArrayList<BLDZJoinedPinTuanRecordBean.Parteka> mPartekaList;
    private String mWeightUnitDesc;

    public BLDZJoinedPinTuanRecordListAdapter(Activity activity) {
        mAct = activity;
        mInflater = LayoutInflater.from(mAct);
    }

    public void update(ArrayList<BLDZJoinedPinTuanRecordBean.Parteka> partekas, String weightUnitDesc) {
        mPartekaList = partekas;
        mWeightUnitDesc = weightUnitDesc;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return mPartekaList != null && mPartekaList.size() > 0 ? mPartekaList.size() : 0;
    }

    @Override
    public BLDZJoinedPinTuanRecordBean.Parteka getItem(int position) {
        // The guard covers only a null or empty list; for a non-empty list the position must be
        // below its size.
        return mPartekaList != null && mPartekaList.size() > 0 ? mPartekaList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder is created and stored as the tag only for a new row, and recycled rows take
        // it back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bldz_joined_pintuan_record, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            viewHolder.tv_contact_mobile = (TextView) convertView.findViewById(R.id.tv_contact_mobile);
            viewHolder.tv_joined_number = (TextView) convertView.findViewById(R.id.tv_joined_number);
            viewHolder.tv_joined_date = (TextView) convertView.findViewById(R.id.tv_joined_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BLDZJoinedPinTuanRecordBean.Parteka parteka = getItem(position);
        // A null entry leaves the row's text views untouched.
        if (parteka != null) {
            viewHolder.tv_company_name.setText(parteka.customerName);
            viewHolder.tv_contact_name.setText(parteka.personName);
            viewHolder.tv_contact_mobile.setText(parteka.ext3);
            // The quantity, boxed as a Double, and the unit text are the two format arguments of
            // the bldz_joined_pintuan_number string resource.
            viewHolder.tv_joined_number.setText(mAct.getString(R.string.bldz_joined_pintuan_number, Double.valueOf(parteka.partakeQuantity), mWeightUnitDesc));
            // createDate is turned into a Long and handed to DateUtil.convertLongToDateTime for
            // its display text.
            viewHolder.tv_joined_date.setText(DateUtil.convertLongToDateTime(Long.valueOf(parteka.createDate)));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_company_name, tv_contact_name, tv_contact_mobile, tv_joined_number,tv_joined_date;
    }
}
