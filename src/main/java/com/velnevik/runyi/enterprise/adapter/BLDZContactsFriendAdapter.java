/*
 * Shows a contact list in sortKey order, where a row shows its sortKey as a section header
 * whenever that key differs from the previous row's. Each row also shows the remark or user name,
 * the department, and a head image loaded through ImageUtil from a URL built from userId. Contacts
 * whose userStatus is 3 get no department line and a null head URL. setDataList swaps the list
 * without redrawing, so callers must also call notifyDataSetChanged.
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
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 通讯录adapter
 */
public class BLDZContactsFriendAdapter extends BaseAdapter {

    private Context context;
    private List<BLDZContactsUserBean> dataList;
    DisplayImageOptions options;

    public BLDZContactsFriendAdapter(Context context, List<BLDZContactsUserBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        initOptions();
    }

    /**
     * Builds Universal Image Loader options that show a loading placeholder and cache images in
     * memory and on disk.
     */
    private void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.list_img_selfish)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Only swaps the reference; the list view keeps its old rows until notifyDataSetChanged is
     * called.
     */
    public void setDataList(List<BLDZContactsUserBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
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
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bldz_contacts_friend_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.indexTv = (TextView) convertView.findViewById(R.id.contact_index_tv);
            viewHolder.headImg = (ImageView) convertView.findViewById(R.id.contact_round_head_img);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.contact_name_tv);
            viewHolder.companyTv = (TextView) convertView.findViewById(R.id.contact_company_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BLDZContactsUserBean dataBean = (BLDZContactsUserBean) getItem(position);
        convertView.setTag(R.id.tag_first, dataBean);
        // The list must already be grouped by sortKey for each header to appear only once. For
        // example, keys A, A, B show "A" on row 0, no header on row 1, and "B" on row 2. From row
        // 1 on, sortKey must be non-null because equals is called on it.
        if (position == 0) {
            viewHolder.indexTv.setVisibility(View.VISIBLE);
            viewHolder.indexTv.setText(dataBean.sortKey);
        } else if (!dataBean.sortKey.equals(dataList.get(position - 1).sortKey)) {
            viewHolder.indexTv.setVisibility(View.VISIBLE);
            viewHolder.indexTv.setText(dataBean.sortKey);
        } else {
            // GONE is set explicitly because a recycled view may still be showing a header from
            // its earlier row.
            viewHolder.indexTv.setVisibility(View.GONE);
        }

        // Visibility is restored first because a recycled row may have been hidden for a status-3
        // contact.
        viewHolder.companyTv.setVisibility(View.VISIBLE);
        viewHolder.companyTv.setText(dataBean.deptName);

        // A non-empty remark takes the place of userName.
        if (!TextUtils.isEmpty(dataBean.remark)) {
            viewHolder.nameTv.setText(dataBean.remark);
        } else {
            viewHolder.nameTv.setText(dataBean.userName);
        }

        String unid = dataBean.userId;
        String headImgUrl = null;
        // Status 3 hides the department and leaves the URL null; any other status builds the head
        // URL from userId through ConfigUtil.
        if (dataBean.userStatus == 3) {
            viewHolder.companyTv.setVisibility(View.GONE);
        } else {
            headImgUrl = ConfigUtil.getInst().getDownloadContactHeadUrl(unid);
        }
        ImageUtil.loadImage(context, headImgUrl, R.drawable.mine_default_man, viewHolder.headImg);
        return convertView;
    }

    private class ViewHolder {
        private TextView indexTv;
        private ImageView headImg;
        private TextView nameTv;
        private TextView companyTv;
    }
}
