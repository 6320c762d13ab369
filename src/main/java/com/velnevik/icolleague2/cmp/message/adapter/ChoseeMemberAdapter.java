package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevik.icolleague2.cmp.mycontacts.model.ContactVo;
import com.velnevik.icolleague2.utils.ConfigUtil;

import java.util.ArrayList;

/**
 * 群资料页横向成员条：头像和名字。
 */
public class ChoseeMemberAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<ContactVo> data = new ArrayList<ContactVo>();

    public ChoseeMemberAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<ContactVo> data) {
        this.data = data == null ? new ArrayList<ContactVo>() : data;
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
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout item;
        ImageView head;
        TextView name;
        if (convertView instanceof LinearLayout) {
            item = (LinearLayout) convertView;
            head = (ImageView) item.getChildAt(0);
            name = (TextView) item.getChildAt(1);
        } else {
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(size / 6, size / 6, size / 6, size / 6);
            head = new ImageView(context);
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(head, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextColor(Color.DKGRAY);
            name.setSingleLine(true);
            item.addView(name);
        }
        ContactVo contact = data.get(position);
        name.setText(contact.getContactName());
        ImageLoader.getInstance().displayImage(ConfigUtil.getInst().getDownloadContactHeadUrl(contact.getContactId()), head);
        return item;
    }
}
