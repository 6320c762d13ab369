/*
 * Feeds menu entries, each shown as a Glide-loaded icon and a text label, into a vlayout
 * DelegateAdapter section. The backing list starts null and can be appended to, replaced or
 * cleared; every change calls notifyDataSetChanged, and a null list counts as zero items.
 */
package com.lanvolor.bulk.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.lanvolor.R;
import com.lanvolor.bulk.home.entity.TsHomeSelectMenuEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SelectMenuAdapter extends DelegateAdapter.Adapter<SelectMenuAdapter.SelectMenuViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private List<TsHomeSelectMenuEntity.DataBean> dataBeanList;

    /**
     * Creates the list on first use, then appends to it; datas itself must not be null, since
     * addAll would throw.
     */
    public void addDatas(List<TsHomeSelectMenuEntity.DataBean> datas) {
        if (null == dataBeanList) {
            dataBeanList = new ArrayList<>();
        }
        dataBeanList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up here,
     * and passing null empties the adapter.
     */
    public void setDatas(List<TsHomeSelectMenuEntity.DataBean> datas) {
        dataBeanList = datas;
        notifyDataSetChanged();
    }

    /**
     * Does nothing, not even a refresh, while no list has been set.
     */
    public void clearDatas() {
        if (null != dataBeanList) {
            dataBeanList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, which may be null.
     */
    public List<TsHomeSelectMenuEntity.DataBean> getDatas() {
        return dataBeanList;
    }

    public SelectMenuAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public SelectMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SelectMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_select_menu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final SelectMenuViewHolder viewHolder, int i) {
        TsHomeSelectMenuEntity.DataBean dataBean = dataBeanList.get(i);
        // The launcher icon stands in while loading and when the load fails; dontAnimate skips the
        // fade between them.
        Glide.with(mContext)
                .load(dataBean.getMenuUrl())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .dontAnimate()
                .centerCrop()
                .into(viewHolder.menuIcon);
        // A null or empty description shows as blank text.
        viewHolder.menuTitle.setText(TextUtils.isEmpty(dataBean.getMenuDes()) ? "" : dataBean.getMenuDes());
    }

    @Override
    public int getItemCount() {
        return null == dataBeanList ? 0 : dataBeanList.size();
    }

    class SelectMenuViewHolder extends RecyclerView.ViewHolder {
        ImageView menuIcon;
        TextView menuTitle;

        public SelectMenuViewHolder(View itemView) {
            super(itemView);
            menuIcon = (ImageView) itemView.findViewById(R.id.menu_icon);
            menuTitle = (TextView) itemView.findViewById(R.id.menu_title);
        }
    }
}
