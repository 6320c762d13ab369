/*
 * Binds each comment to a row with a round avatar, author name, time and text.
 */
package com.lanvolor.bulk.hub.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.HubCommentEntity;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.icolleague2.cmp.message.service.util.TimeUtil;

import java.util.List;

public class
HubCommentAdapter extends QuickRecyAdapter<HubCommentEntity.DataBean> {


    /**
     * The list is raw, so each element must be a HubCommentEntity.DataBean; any other type fails
     * with ClassCastException when convert receives it.
     */
    public HubCommentAdapter(@Nullable List data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hub_comment_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, HubCommentEntity.DataBean item) {

        // The head path is appended to a fixed host, so a null path becomes the text null in the
        // URL; if the load fails, the default logo is shown instead.
        Glide.with(mContext).load("https://res.media-host.example/"+item.getHeadUrl()).error(R.drawable.bldz_moren_log).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.head_image));

        helper.setText(R.id.name,item.getUserName());
        helper.setText(R.id.time,TimeUtil.getYearTime(item.getCreateDate()));
        helper.setText(R.id.content,item.getContent());
    }
}
