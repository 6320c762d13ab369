package com.velnevik.runyi.enterprise.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZInfoNewsDetailsBean;

import java.util.List;

/**
 * 资讯详情：附件列表（研报类文章），每行显示附件名称，点击用系统查看附件
 */
public class BLDZInforDetailsIteamsAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDZInfoNewsDetailsBean> mDataList;

    public BLDZInforDetailsIteamsAdapter(Context context, List<BLDZInfoNewsDetailsBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public BLDZInfoNewsDetailsBean getItem(int position) {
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
        final BLDZInfoNewsDetailsBean bean = getItem(position);
        holder.tv_name.setText(TextUtils.isEmpty(bean.attachmentName) ? bean.attachmentPath : bean.attachmentName);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bean.attachmentPath)) {
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.attachmentPath));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
    }
}
