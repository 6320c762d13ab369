package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZInformationPublishChannelBean;

import java.util.List;

/**
 * 资讯发布选择栏目的Adapter：显示栏目名称
 */
public class BLDZInformationPublishTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZInformationPublishChannelBean> mDataList;

    public BLDZInformationPublishTypeAdapter(Context context, List<BLDZInformationPublishChannelBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }


    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public BLDZInformationPublishChannelBean getItem(int position) {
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
        BLDZInformationPublishChannelBean item = getItem(position);
        holder.tv_name.setText(item.channelName);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
    }
}
