package com.velnevik.runyi.enterprise.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velnevik.bean.BLDZInfoNewsDetailsBean;

import java.util.List;

/**
 * 资讯详情：附件列表（研报类文章），每行显示附件名称，点击用系统查看附件
 */
public class BLDZInforDetailsIteamsAdapter extends BLDZTextListAdapter<BLDZInfoNewsDetailsBean> {

    public BLDZInforDetailsIteamsAdapter(Context context, List<BLDZInfoNewsDetailsBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected CharSequence getText(BLDZInfoNewsDetailsBean bean) {
        return TextUtils.isEmpty(bean.attachmentName) ? bean.attachmentPath : bean.attachmentName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        final BLDZInfoNewsDetailsBean bean = getItem(position);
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
}
