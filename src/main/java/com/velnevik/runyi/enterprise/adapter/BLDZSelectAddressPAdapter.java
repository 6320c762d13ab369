package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;

import java.util.List;

/**
 * 预售选择地址（省、市）的Adapter：每行显示一个名称
 */
public class BLDZSelectAddressPAdapter extends BaseAdapter {

    private List<String> mDataName;
    private Context mContext;

    public BLDZSelectAddressPAdapter(List<String> dataName, Context context) {
        mDataName = dataName;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataName == null ? 0 : mDataName.size();
    }

    @Override
    public String getItem(int position) {
        return mDataName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_card, null);
            holder = new ViewHolder();
            holder.tv_select_card = (TextView) convertView.findViewById(R.id.tv_select_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_select_card.setText(getItem(position));
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_select_card;
    }
}
