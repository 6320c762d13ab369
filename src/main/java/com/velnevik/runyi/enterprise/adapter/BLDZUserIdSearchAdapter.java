/*
 * Fills a list of contact search results, one row per user bean handed in through setData. Each
 * row shows the user's head picture, loaded from a URL built from the user id, with the user name
 * as title and the department name as content. Rows are recycled through a ViewHolder kept in the
 * view's tag. setData must run before the list asks for its count or items, because the list field
 * has no value until then.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.ImageUtil;
import com.velnevik.icolleague2.view.BadgeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BLDZUserIdSearchAdapter extends BaseAdapter {
    /**
     * Image display options with a loading placeholder and memory and disk caching, built once by
     * the constructor.
     */
    DisplayImageOptions options;

    private Context context;
    private List<BLDZContactsUserBean> mlist ;
    public BLDZUserIdSearchAdapter(Context context) {
        this.context = context;
        initOptions();
    }

    /**
     * 初始化options，给third user的icon默认背景
     */
    private void initOptions() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_img_selfish)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled view reuses the
        // holder saved in its tag and skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bldz_contacts_item_user, parent, false);
            holder = new ViewHolder();
            holder.headPicIv = (ImageView) convertView.findViewById(R.id.message_fragment_header_pic_iv);
            // The badge is created against the head image view, once per inflated row.
            holder.numberBv = new BadgeView(context, holder.headPicIv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.message_fragment_content_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.message_fragment_time_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.message_fragment_title_tv);
            holder.newMsgIv = (ImageView) convertView.findViewById(R.id.message_fragment_newmessage_iv);
            holder.itemLl = (LinearLayout) convertView.findViewById(R.id.message_fragment_header_pic_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //加载头像
        String url = ConfigUtil.getInst().getDownloadContactHeadUrl(mlist.get(position).userId);
        // The URL is derived from the user id, and picture, title and content are set on every
        // call, so a recycled row shows the current user rather than the one it held before.
        ImageUtil.loadImage(context,url, R.drawable.mine_default_man,holder.headPicIv);
        holder.titleTv.setText(mlist.get(position).userName);
        holder.contentTv.setText(mlist.get(position).deptName);
        return convertView;
    }



    public void setData(List<BLDZContactsUserBean> list){
        mlist = list;
        // Swapping the list and notifying makes the list view redraw with the new rows.
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView headPicIv;
        BadgeView numberBv;
        TextView contentTv;
        TextView timeTv;
        TextView titleTv;
        ImageView newMsgIv;
        public LinearLayout itemLl;
    }
}
