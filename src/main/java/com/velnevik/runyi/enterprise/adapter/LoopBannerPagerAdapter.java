/*
 * Feeds a ViewPager with full-size, centre-cropped banner images loaded by Glide, creating a new
 * ImageView per page and using that view as its own page key. setData pads the supplied list with
 * a copy of its last entry in front and of its first entry at the end.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LoopBannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<BannerEntity> bannerEntities = new ArrayList<>();

    public LoopBannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BannerEntity> bannerEntities) {
        // E.g. banners [A, B, C] become [C, A, B, C, A], so getCount returns 5; an empty input
        // makes get(-1) throw.
        this.bannerEntities.add(bannerEntities.get(bannerEntities.size() - 1));
        this.bannerEntities.addAll(bannerEntities);
        this.bannerEntities.add(bannerEntities.get(0));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bannerEntities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerEntity bannerEntity = bannerEntities.get(position);
        ImageView vBanner = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        vBanner.setLayoutParams(params);
        vBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(bannerEntity.imageUrl).error(R.drawable.bldz_moren_log).into(vBanner);
        container.addView(vBanner);
        // Returning the view itself is what lets isViewFromObject compare by identity and
        // destroyItem remove it from the container.
        return vBanner;
    }
}
