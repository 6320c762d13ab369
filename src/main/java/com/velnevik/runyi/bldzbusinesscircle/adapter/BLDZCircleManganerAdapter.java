/*
 * Shows a list of user beans as rows, each with a 60dp center-cropped avatar from Glide and a
 * nickname. Rows are recycled, but there is no holder, so the child views are looked up on every
 * bind. replaceDataList swaps the list; addDataList appends to it; both then notify the view.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleMangenerUserBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.List;

public class BLDZCircleManganerAdapter extends BaseAdapter {
    /**
     * Kept by reference; addDataList appends into the caller's list, which must not be null.
     */
    private List<BLDZCircleMangenerUserBean> dataList;
    private BLDZRAdapterItemOperate mListener;

    public BLDZCircleManganerAdapter(List<BLDZCircleMangenerUserBean> dataList, BLDZRAdapterItemOperate listener) {
        this.mListener = listener;
        setDataList(dataList);
    }

    public void replaceDataList(List<BLDZCircleMangenerUserBean> dataList) {
        setDataList(dataList);
        notifyDataSetChanged();
    }

    public void addDataList(List<BLDZCircleMangenerUserBean> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View rowView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (rowView == null) {
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bldz_mangner_item, parent, false);
        }
        final BLDZCircleMangenerUserBean data = (BLDZCircleMangenerUserBean) getItem(position);
        final ImageView photo = (ImageView) rowView.findViewById(R.id.user_image);
        TextView userName = (TextView) rowView.findViewById(R.id.user_name);

        // A non-empty imgurl is loaded with a default on error. Otherwise the pending load on the
        // recycled view is cleared first, so an earlier request cannot replace the default image.
        if (!TextUtils.isEmpty(data.imgurl)) {
            Glide.with(parent.getContext())
                    .load(data.imgurl)
                    .override(DisplayUtil.dip2px(parent.getContext(), 60), DisplayUtil.dip2px(parent.getContext(), 60))
                    .error(R.drawable.bldz_defult_user_image)
                    .centerCrop()
                    .into(photo);
        } else {
            Glide.clear(photo);
            photo.setImageResource(R.drawable.bldz_defult_user_image);
        }
        userName.setText(data.nickName);
        return rowView;
    }

    public void setDataList(List<BLDZCircleMangenerUserBean> dataList) {
        this.dataList = dataList;
    }
}
