/*
 * Shows group members as contact rows, each with a head image, a display name and a department.
 * The name is the remark when one is set, otherwise the user name, and the letter index header is
 * always hidden. Members whose userStatus is 3 lose the department line and get a null head URL.
 * ImageUtil.loadImage is given R.drawable.mine_default_man as the fallback image.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZContactsMembersListBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录adapter
 */
public class BLDZContactsDivideGroupInfoAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The field initializer below runs before this body, so the list passed in replaces the empty
     * default. It must be non-null because getCount calls size() without checking.
     */
    public BLDZContactsDivideGroupInfoAdapter(Context context, List<BLDZContactsMembersListBean.DataEntity> list) {
        this.mContext = context;
        mData = list;
    }

    private List<BLDZContactsMembersListBean.DataEntity> mData = new ArrayList<>();

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bldz_contacts_friend_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.indexTv = (TextView) convertView.findViewById(R.id.contact_index_tv);
            viewHolder.headImg = (ImageView) convertView.findViewById(R.id.contact_round_head_img);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.contact_name_tv);
            viewHolder.companyTv = (TextView) convertView.findViewById(R.id.contact_company_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BLDZContactsMembersListBean.DataEntity dataBean = (BLDZContactsMembersListBean.DataEntity) getItem(position);
        // Stores the member under a keyed tag, alongside the holder kept under the plain tag, so
        // code that only holds the row view can get its member back.
        convertView.setTag(R.id.tag_first, dataBean);
        // Visibility is reset on every bind because a recycled row may have been hidden for a
        // status-3 member.
        viewHolder.companyTv.setVisibility(View.VISIBLE);
        viewHolder.companyTv.setText(dataBean.getDeptName());

        if (!TextUtils.isEmpty(dataBean.getRemark())) {
            viewHolder.nameTv.setText(dataBean.getRemark());
        } else {
            viewHolder.nameTv.setText(dataBean.getUserName());
        }

        String headImgUrl = null;
        // For status 3 no head URL is built and the department is hidden; for any other status the
        // URL comes from ConfigUtil using the member's userId.
        if (dataBean.getUserStatus() == 3) {
            viewHolder.companyTv.setVisibility(View.GONE);
        } else {
            headImgUrl = ConfigUtil.getInst().getDownloadContactHeadUrl(dataBean.getUserId());
        }
        // This list never shows letter section headers.
        viewHolder.indexTv.setVisibility(View.GONE);
        ImageUtil.loadImage(mContext, headImgUrl, R.drawable.mine_default_man, viewHolder.headImg);
        return convertView;
    }

    private class ViewHolder {
        private TextView indexTv;
        private ImageView headImg;
        private TextView nameTv;
        private TextView companyTv;
    }

    /**
     * Returns the live list held by the adapter, not a copy.
     */
    public List<BLDZContactsMembersListBean.DataEntity> getData() {
        return mData;
    }

}
