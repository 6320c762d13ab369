/*
 * Feeds a list of home menu entries into a list view, with one row per entry showing an icon, a
 * title and an action label. The adapter keeps the caller's list itself, so remove and insert
 * change that same list and then refresh the view. Clicking a row's label reports that row's
 * position, with the action "add", to the listener given at construction.
 */
package com.velnevik.runyi.enterprise.view.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZHomeMenuBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

public class DragSortItemAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller and this adapter see the same entries.
     */
    List<BLDZHomeMenuBean> items;

    private Context context;

    private BLDZRAdapterItemOperate mListener;

    public DragSortItemAdapter(Context context,
                               List<BLDZHomeMenuBean> items, BLDZRAdapterItemOperate listener) {
        super();
        this.context = context;
        this.items = items;
        this.mListener = listener;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is just the position, so an entry's id changes when entries move.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * The index must be in range for the list, and the view is refreshed right after the change.
     */
    public void remove(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    /**
     * The index may equal the size to append, and entries at and after it shift up by one.
     */
    public void insert(BLDZHomeMenuBean item, int index) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        BLDZHomeMenuBean item = (BLDZHomeMenuBean) getItem(position);

        ViewHolder viewHolder;

        // Views are inflated once and then reused, and the ViewHolder tag saves repeat lookups on
        // recycled rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.bldz_trade_dragsort_info_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.dragsort_info_title);
            viewHolder.ivCountryLogo = (ImageView) convertView.findViewById(R.id.dragsort_info_logo);
            viewHolder.ivDragHandle = (TextView) convertView.findViewById(R.id.dragsort_info_cancle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int w = 0;
        int h = 0;
        {
            // 以默认图标的尺寸作为加载图片的大小
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.bldz_moren_log);
            h = bm.getHeight();
            w = bm.getWidth();
        }
        // The default icon is decoded on every bind. For example, a 100x100 default icon makes
        // Glide load the menu icon at 90x90, cropped to fill.
        Glide.with(context)
                .load(item.getMenuIcon())
                .error(R.drawable.bldz_moren_log)
                .placeholder(R.drawable.bldz_moren_log)
                .override(w - 10, h - 10).centerCrop()
                .into(viewHolder.ivCountryLogo);
        viewHolder.tvTitle.setText(item.getMenuDes());
        // A new listener is set on each bind, so a recycled row reports the position it was last
        // bound to.
        viewHolder.ivDragHandle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null listener the click does nothing.
                if (mListener != null) {
                    mListener.opreate(position, "add");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {

        TextView tvTitle;
        ImageView ivCountryLogo;
        TextView ivDragHandle;
    }

}
