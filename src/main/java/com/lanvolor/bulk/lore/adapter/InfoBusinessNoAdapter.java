/*
 * Binds company column entries with a circular avatar, a display name, a content line, a summary
 * line and an optional badge icon. Whether the content and summary come from the column fields or
 * the general fields depends on isColumn. All image paths are relative and get the configured
 * picture prefix. setDatas replaces the backing list and redraws every row.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.InfoBusinessEntity;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.jude.rollviewpager.Util;

import java.util.List;

/**
 * 拾荒广场公司专栏
 */

public class InfoBusinessNoAdapter extends QuickRecyAdapter<InfoBusinessEntity.DataBean.ColumnListBean> {
    public InfoBusinessNoAdapter(@Nullable List<InfoBusinessEntity.DataBean.ColumnListBean> data) {
        super(data);
    }

    /**
     * 设置数据源
     * @param data
     */
    public void setDatas(List<InfoBusinessEntity.DataBean.ColumnListBean> data){
        // The adapter keeps the caller's list object, and every visible row is rebound.
        mData = data;
        notifyDataSetChanged();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.buisness_adapter;
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoBusinessEntity.DataBean.ColumnListBean bean) {
        TextView mTitle = holder.getView(R.id.title);
        TextView mContent = holder.getView(R.id.content);
        TextView mAuthor = holder.getView(R.id.authorAndFollow);
        ImageView mHeader = holder.getView(R.id.header);
        ImageView iconUrl = holder.getView(R.id.icon_url);

        // The avatar is decoded at a 66dp square, centre-cropped and then circled. The default
        // user image is shown if the load fails.
        Glide.with(mContext)
                .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl()+bean.biggerLogoUrl)
                .override(Util.dip2px(mContext,66),Util.dip2px(mContext,66))
                .centerCrop()
                .error(R.drawable.bldz_defult_user_image)
                .transform(new GlideCircleTransform(mContext))
                .into(mHeader);

        // TextUtils.isEmpty covers both null and "", and either one falls back to biggerName.
        if(!TextUtils.isEmpty(bean.biggerNickName)){
            mTitle.setText(bean.biggerNickName);
        }else{
            mTitle.setText(bean.biggerName);
        }

        // The constant goes on the left so that a null isColumn takes the else branch. For
        // example, gradeName "A" with subscribeCount 12 gives "A | 12 人订阅".
        if("1".equals(bean.isColumn)){
            mContent.setText(bean.columnTitle);
            mAuthor.setText(bean.gradeName + " | " + bean.subscribeCount + " 人订阅");
        }else{
            mContent.setText(bean.title);
            // Entries that are not columns show their general title and a follower count instead
            // of a subscriber count.
            mAuthor.setText(bean.gradeName + " | " + bean.fansCount + " 人关注");
        }

        // Visibility is set in both branches so that recycled rows hide the badge when the new
        // entry has none.
        if(!TextUtils.isEmpty(bean.iconUrl)){
            iconUrl.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl()+bean.iconUrl)
                    .override(DisplayUtil.dip2px(mContext, 20f), DisplayUtil.dip2px(mContext, 20f))
                    .centerCrop()
                    .error(R.drawable.bldz_enterprise_level_item_jpfxs)
                    .into(iconUrl);
        }else{
            iconUrl.setVisibility(View.GONE);
        }

    }
}
