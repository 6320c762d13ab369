package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZGoodsClassifyBean;

import java.util.List;

/**
 * 商品分类搜索结果的Adapter：显示分类名称
 */
public class BLDZClassifySearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZGoodsClassifyBean> mDataList;

    public BLDZClassifySearchAdapter(Context context, List<BLDZGoodsClassifyBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * 更新数据并刷新列表
     */
    public void setDataList(List<BLDZGoodsClassifyBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public BLDZGoodsClassifyBean getItem(int position) {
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
        BLDZGoodsClassifyBean item = getItem(position);
        holder.tv_name.setText(item.categoryName);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
    }
}
