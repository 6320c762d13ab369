package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZSupplierBean;

import java.util.List;

/**
 * 添加供应商搜索结果的Adapter：显示公司名称
 */
public class BLDZAddSupplierAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZSupplierBean> mDataList;

    public BLDZAddSupplierAdapter(Context context) {
        mContext = context;
    }

    /**
     * 更新数据并刷新列表
     */
    public void update(List<BLDZSupplierBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public BLDZSupplierBean getItem(int position) {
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
        BLDZSupplierBean item = getItem(position);
        holder.tv_name.setText(item.memberName);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
    }
}
