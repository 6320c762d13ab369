/*
 * Binds each CircleHomeAnalystEntity.DataBean into a circle_analyst_item row with a round avatar,
 * the nickname and the industry name. Taps on the quiz button and the avatar are exposed as child
 * clicks.
 */
package com.lanvolor.bulk.hub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.CircleHomeAnalystEntity;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

public class CircleAnalystAdapter extends QuickRecyAdapter<CircleHomeAnalystEntity.DataBean> {
    public Context context;

    public CircleAnalystAdapter(@Nullable List<CircleHomeAnalystEntity.DataBean> data, Context context) {
        super(data);
        this.context = context;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.circle_analyst_item;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircleHomeAnalystEntity.DataBean dataBean) {

        // The logo path is appended to a fixed base address. CenterCrop runs before
        // GlideCircleTransform, so the image is cropped to fill the view and then clipped to a
        // circle. user_default_circle shows if loading fails.
        Glide.with(context)
                .load("https://res.circle-host.example/" + dataBean.getBiggerLogoUrl())
                .error(R.drawable.user_default_circle)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                .into((ImageView) baseViewHolder.getView(R.id.user_iv));
        baseViewHolder.setText(R.id.analyst_name, dataBean.getBiggerNickName());
        baseViewHolder.setText(R.id.analyst_bigger, dataBean.getIndustryName());

        // These ids are registered with the holder so the adapter's item-child click listener
        // receives the taps on the quiz button and the avatar.
        baseViewHolder.addOnClickListener(R.id.quiz);
        baseViewHolder.addOnClickListener(R.id.user_iv);


    }
}
