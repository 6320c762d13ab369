/*
 * Lists users from a list of BLDZConcernUserBean as rows with an avatar loaded through Glide and
 * the nickname. The constructor and setDataList only store the list. replaceDataList also redraws,
 * and addDataList appends to the current list in place and then redraws.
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
import com.velnevik.bean.BLDZConcernUserBean;
import com.velnevik.icolleague2.utils.DisplayUtil;

import java.util.List;

public class BLDZPublishMoodConcernAdapter extends BaseAdapter {
    /**
     * Must be non-null before any count or append call, since getCount and addDataList use it
     * directly.
     */
    private List<BLDZConcernUserBean> dataList;

    public BLDZPublishMoodConcernAdapter(List<BLDZConcernUserBean> list) {
        setDataList(list);
    }

    public void replaceDataList(List<BLDZConcernUserBean> list) {
        setDataList(list);
        notifyDataSetChanged();
    }

    public void addDataList(List<BLDZConcernUserBean> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params. Rows keep no holder, so their views are looked up on each bind.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bldz_concern_item, parent,
                    false);
        }
        BLDZConcernUserBean data = (BLDZConcernUserBean) getItem(position);
        ImageView photo = (ImageView) view.findViewById(R.id.user_image);
        TextView userName = (TextView) view.findViewById(R.id.user_name);
        if(!TextUtils.isEmpty(data.imgurl))
        {
            // The avatar is decoded at 60 dp square and center-cropped. A failed load shows the
            // default avatar.
            Glide.with(parent.getContext())
                    .load(data.imgurl)
                    .override(DisplayUtil.dip2px(parent.getContext(), 60), DisplayUtil.dip2px(parent.getContext(), 60))
                    .error(R.drawable.bldz_defult_user_image)
                    .centerCrop().into(photo);
        }
        else
        {
            // Clearing first cancels any load still pending for a recycled ImageView, so that load
            // cannot later overwrite the default picture.
            Glide.clear(photo);
            photo.setImageResource(R.drawable.bldz_defult_user_image);
        }
        userName.setText(data.nickName);
        return view;
    }

    public void setDataList(List<BLDZConcernUserBean> dataList) {
        this.dataList = dataList;
    }
}
