package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZContactBean;

import java.util.List;

/**
 * 选择联系人的Adapter：显示联系人姓名和手机号
 */
public class BLDZChooseContactAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZContactBean> mDataList;

    public BLDZChooseContactAdapter(Context context, List<BLDZContactBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * 更新数据并刷新列表
     */
    public void setDataList(List<BLDZContactBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public List<BLDZContactBean> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public BLDZContactBean getItem(int position) {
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
        BLDZContactBean item = getItem(position);
        holder.tv_name.setText(item.contactName + "  " + (item.contactMobile == null ? "" : item.contactMobile));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
    }
}
