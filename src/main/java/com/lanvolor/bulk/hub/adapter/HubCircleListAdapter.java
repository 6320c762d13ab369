/*
 * Binds hub circle entries to list rows: logo, topic, name and member count, plus a cancel button
 * shown only for a non-public circle with pending requests. When the entity value is null or
 * empty, a text field falls back to its bare label or a single space.
 */
package com.lanvolor.bulk.hub.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.HubCircleListEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

public class HubCircleListAdapter extends QuickRecyAdapter<HubCircleListEntity.HubCircleListItem> {


    public HubCircleListAdapter(@Nullable List<HubCircleListEntity.HubCircleListItem> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_hub_circle_list;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HubCircleListEntity.HubCircleListItem entity) {

        // A URL load starts only when the image URL is non-empty; otherwise the default logo is shown.
        if (!TextUtils.isEmpty(entity.image)) {
            Glide.with(mContext).load(entity.image).centerCrop().error(R.drawable.bldz_moren_log).into((ImageView) viewHolder.getView(R.id.user_iv));
        } else {
            // A null model still goes through Glide, which replaces any image left in this
            // recycled view and shows the default logo.
            Glide.with(mContext).load((String) null).error(R.drawable.bldz_moren_log).into((ImageView) viewHolder.getView(R.id.user_iv));
        }
        viewHolder.setText(R.id.title, TextUtils.isEmpty(entity.instroduce) ? "主题: " : "主题: " + entity.instroduce);
        viewHolder.setText(R.id.username, TextUtils.isEmpty(entity.name) ? " " : entity.name);
        viewHolder.setText(R.id.count, TextUtils.isEmpty(entity.circleCount) ? "成员：" : "成员：" + entity.circleCount);

        // requestCount, when present, must be a decimal integer string; null or empty counts as 0.
        int requestCount = TextUtils.isEmpty(entity.requestCount) ? 0 : Integer.parseInt(entity.requestCount);
        // isPublic must be non-null. For example, isPublic "0" with requestCount "3" gives 3 > 0
        // and shows the button; isPublic "1", or a count of 0, hides it.
        if (entity.isPublic.equals("0") && requestCount > 0) {
            viewHolder.getView(R.id.cancel_btn).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.cancel_btn).setVisibility(View.GONE);
        }

        if ("transaction" .equals("chance")) {
            viewHolder.getView(R.id.cancel_btn).setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        } else {
            viewHolder.getView(R.id.cancel_btn).setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }

    }
}
