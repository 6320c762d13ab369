package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevik.icolleague2.cmp.message.service.bean.MessageStatusDetailResponse;
import com.velnevik.icolleague2.cmp.message.service.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条群消息的已读 / 未读成员列表。
 */
public class MessageStatusAdapter extends BaseAdapter {

    private final Context context;
    private List<MessageStatusDetailResponse.MessageStatusBean> data;

    public MessageStatusAdapter(Context context, List<MessageStatusDetailResponse.MessageStatusBean> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<MessageStatusDetailResponse.MessageStatusBean>() : data;
    }

    public void setData(List<MessageStatusDetailResponse.MessageStatusBean> data) {
        this.data = data == null ? new ArrayList<MessageStatusDetailResponse.MessageStatusBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.BLACK);
        MessageStatusDetailResponse.MessageStatusBean bean = data.get(position);
        String name = TextUtils.isEmpty(bean.userName) ? bean.userId : bean.userName;
        view.setText(bean.readTime > 0 ? name + "    " + TimeUtil.getChatTime(bean.readTime) : name);
        return view;
    }
}
