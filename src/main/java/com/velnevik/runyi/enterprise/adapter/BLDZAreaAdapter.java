package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZAreaBean;

import java.util.List;

/**
 * 省、市、区县选择列表的Adapter
 */
public class BLDZAreaAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZAreaBean> mDataList;

    public BLDZAreaAdapter(Context context, List<BLDZAreaBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * 更新数据并刷新列表
     */
    public void setDataList(List<BLDZAreaBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public BLDZAreaBean getItem(int position) {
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
            holder.tv_select_card = (TextView) convertView.findViewById(R.id.tv_select_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_select_card.setText(getItem(position).regionName);
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_select_card;
    }
}
