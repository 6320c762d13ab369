package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZDivideGroupListBean;

import java.util.List;

/**
 * 联系人分组列表的Adapter：每行显示分组名称
 */
public class BLDZContactsDivideGroupAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZDivideGroupListBean.DataEntity> mData;

    public BLDZContactsDivideGroupAdapter(Context context, List<BLDZDivideGroupListBean.DataEntity> data) {
        mContext = context;
        mData = data;
    }

    public List<BLDZDivideGroupListBean.DataEntity> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BLDZDivideGroupListBean.DataEntity getItem(int position) {
        return mData.get(position);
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
            holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_select_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_group_name.setText(getItem(position).getGroupName());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_group_name;
    }
}
