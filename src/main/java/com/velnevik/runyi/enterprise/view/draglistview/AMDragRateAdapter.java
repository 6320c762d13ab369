package com.velnevik.runyi.enterprise.view.draglistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvolor.R;
import com.velnevik.bean.BLDZHomeMenuBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

/**
 * 已关注菜单（可拖动排序）列表的Adapter：直接操作调用方的列表；
 * 点击行上的取消按钮时，通过所在 DragSortListView 的 RemoveListener 移除该行
 */
public class AMDragRateAdapter extends BaseAdapter {

    private List<BLDZHomeMenuBean> items;

    private Context context;

    private BLDZRAdapterItemOperate mListener;

    public AMDragRateAdapter(Context context, List<BLDZHomeMenuBean> items, BLDZRAdapterItemOperate listener) {
        super();
        this.context = context;
        this.items = items;
        this.mListener = listener;
    }

    public List<BLDZHomeMenuBean> getList() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void remove(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public void insert(BLDZHomeMenuBean item, int index) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BLDZHomeMenuBean item = (BLDZHomeMenuBean) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bldz_trade_dragsort_info_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.dragsort_info_title);
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.dragsort_info_logo);
            viewHolder.tvCancel = (TextView) convertView.findViewById(R.id.dragsort_info_cancle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(item.getMenuIcon())
                .error(R.drawable.bldz_moren_log)
                .placeholder(R.drawable.bldz_moren_log)
                .centerCrop()
                .into(viewHolder.ivLogo);
        viewHolder.tvTitle.setText(item.getMenuDes());
        viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parent instanceof DragSortListView) {
                    ((DragSortListView) parent).removeItem(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        ImageView ivLogo;
        TextView tvCancel;
    }
}
