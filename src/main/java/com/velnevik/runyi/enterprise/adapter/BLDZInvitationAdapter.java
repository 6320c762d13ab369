/*
 * Binds a list of referee entries into invitation rows that show a name, a role label, a mobile
 * number and a circular avatar, plus an add-friend button. The list is held by reference and
 * replaced through updateListView, which asks the host view to redraw. getView reads the entry at
 * the position, reuses the row's ViewHolder kept in the view tag, and picks the label and the
 * fallback image from the entry's role code. Clicking the button routes to "/hub/contact" with the
 * entry's IM user id and a display name.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.lanvolor.bulk.workbench.entity.RefereeListEntity;
import com.bumptech.glide.Glide;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

public class BLDZInvitationAdapter extends BaseAdapter {

    /**
     * May be null: getCount then reports zero rows, while getItem and getView index it directly,
     * so they are only reached for positions below getCount.
     */
    private List<RefereeListEntity.DataBean> list = null;
    private Context mContext;
    /**
     * Written inside each click handler just before navigation; it is one field shared by every
     * row and holds the name of the last clicked entry.
     */
    private String nickName;

    public BLDZInvitationAdapter(List<RefereeListEntity.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * 更新数据源的方法
     */
    public void updateListView(List<RefereeListEntity.DataBean> list) {
        // Keeps the caller's list reference, and notifyDataSetChanged makes the host list rebuild
        // its rows from it.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found once per inflated row, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView join_goods;
        TextView tv_username;
        TextView tv_company;
        TextView tv_phone;
        ImageView ivHead;
        ImageView mAddFriend;

        public ViewHolder(View convertView) {
            mAddFriend = (ImageView) convertView.findViewById(R.id.add_friend_button);
            tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            ivHead = (ImageView) convertView.findViewById(R.id.img_user);
        }

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RefereeListEntity.DataBean dataBean = list.get(position);
        // A new row is inflated and gets its holder stored as the tag; a recycled row takes the
        // holder back from the tag, which works because every row comes out of this branch first.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invitation_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row keeps whatever state the
        // previous entry left on it.
        if (dataBean.isIsFriend()) {
            holder.mAddFriend.setVisibility(View.GONE);
        } else {
            holder.mAddFriend.setVisibility(View.VISIBLE);
        }
        holder.tv_username.setText(dataBean.getEmpName());
        // Role codes are compared exactly. A combined role matches only as "R10,R11" or "R11,R10".
        // A role that matches no branch gets an empty label and no avatar.
        if (dataBean.getRole().equals("R19")) {
            holder.tv_company.setText("注册用户");
            // The avatar URL is the configured picture prefix followed by the entry's image path.
            // The placeholder shows while loading, the error image shows on failure, and the
            // circle transform crops the result round.
            Glide.with(mContext)
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.getImgUrl())
                    .error(R.mipmap.registered_user)
                    .placeholder(R.mipmap.registered_user)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHead);
        } else if (dataBean.getRole().equals("R10")) {
            holder.tv_company.setText("分析师");
            Glide.with(mContext)
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.getImgUrl())
                    .error(R.mipmap.analyst)
                    .placeholder(R.mipmap.analyst)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHead);

        } else if (dataBean.getRole().equals("R11")) {
            // R11 reuses the analyst image that R10 uses.
            holder.tv_company.setText("撮合人");
            Glide.with(mContext)
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.getImgUrl())
                    .error(R.mipmap.analyst)
                    .placeholder(R.mipmap.analyst)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHead);
        } else if (dataBean.getRole().equals("R20")) {
            // R20, R21 and R22 all share the matchmaking_enterprises image and differ only in
            // their label.
            holder.tv_company.setText("交易企业");
            Glide.with(mContext)
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.getImgUrl())
                    .error(R.mipmap.matchmaking_enterprises)
                    .placeholder(R.mipmap.matchmaking_enterprises)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHead);
        } else if (dataBean.getRole().equals("R21")) {
            holder.tv_company.setText("资讯企业");
            Glide.with(mContext)
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.getImgUrl())
                    .error(R.mipmap.matchmaking_enterprises)
                    .placeholder(R.mipmap.matchmaking_enterprises)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHead);
        } else if (dataBean.getRole().equals("R22")) {
            holder.tv_company.setText("交易撮合企业");
            Glide.with(mContext)
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.getImgUrl())
                    .error(R.mipmap.matchmaking_enterprises)
                    .placeholder(R.mipmap.matchmaking_enterprises)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHead);
        } else if (dataBean.getRole().equals("R29")) {
            holder.tv_company.setText("注册企业");
            Glide.with(mContext)
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.getImgUrl())
                    .error(R.mipmap.registered_enterprise)
                    .placeholder(R.mipmap.registered_enterprise)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHead);
        } else if (dataBean.getRole().equals("R10,R11") || dataBean.getRole().equals("R11,R10")) {
            // Either order of the two codes gets the same joined label and the analyst image.
            holder.tv_company.setText("分析师,撮合人");
            Glide.with(mContext)
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + dataBean.getImgUrl())
                    .error(R.mipmap.analyst)
                    .placeholder(R.mipmap.analyst)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHead);
        } else {
            holder.tv_company.setText("");
            // Clearing the Glide request stops a load started while this recycled row showed
            // another entry from finishing later and filling this avatar.
            Glide.clear(holder.ivHead);
            holder.ivHead.setImageDrawable(null);
        }
        holder.tv_phone.setText(dataBean.getMobile());
        // The listener is set again on every bind so that it captures the current final dataBean,
        // not the entry the recycled row showed before.
        holder.mAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null falls back to the mobile number; an empty name is kept as it is.
                if (dataBean.getEmpName() != null) {
                    nickName = dataBean.getEmpName();
                } else {
                    nickName = dataBean.getMobile();
                }
                // greenChannel makes ARouter skip its interceptors for this navigation.
                ARouter.getInstance().build("/hub/contact")
                        .withString("userId", dataBean.getImUserId())
                        .withString("name", nickName)
                        .greenChannel()
                        .navigation();
            }
        });
        return convertView;
    }

}
