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
 * 通用单选列表的Adapter：每行一个选项文字
 */
public class BLDZSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDataList;

    public BLDZSelectAdapter(Context context, List<String> dataList) {
        mContext = context;
        mDataList = dataList;
    }


    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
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
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_select_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = getItem(position);
        holder.tv_name.setText(item);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
    }
}
