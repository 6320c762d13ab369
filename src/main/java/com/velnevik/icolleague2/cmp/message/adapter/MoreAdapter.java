package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevik.icolleague2.cmp.message.actions.MoreViewPagerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面"更多"面板一页中的功能项（图片、拍照、小视频、文件）。
 */
public class MoreAdapter extends BaseAdapter {

    /**
     * 一个功能项：type 为 MoreViewPagerManager 中的常量。
     */
    public static class MoreInfo {
        public int type;
        public String name;

        public MoreInfo(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    private static final int PAGE_SIZE = 8;

    private final Context context;
    private final List<MoreInfo> items = new ArrayList<MoreInfo>();

    public MoreAdapter(Context context, int pageIndex) {
        this.context = context;
        List<MoreInfo> all = new ArrayList<MoreInfo>();
        all.add(new MoreInfo(MoreViewPagerManager.CHOOSE_IMAGE, "图片"));
        all.add(new MoreInfo(MoreViewPagerManager.TAKE_PHOTO, "拍照"));
        all.add(new MoreInfo(MoreViewPagerManager.LITTLE_VIDEO, "小视频"));
        all.add(new MoreInfo(MoreViewPagerManager.CHOOSE_FILE, "文件"));
        int start = pageIndex * PAGE_SIZE;
        for (int i = start; i < all.size() && i < start + PAGE_SIZE; i++) {
            items.add(all.get(i));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MoreInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setText(items.get(position).name);
        return view;
    }
}
