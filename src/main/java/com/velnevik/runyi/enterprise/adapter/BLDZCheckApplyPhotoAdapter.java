package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnevik.runyi.bldzbusinesscircle.view.photopick.bean.ImageInfo;

import java.util.ArrayList;

/**
 * 查看异议申请时选择的本地图片的adapter
 */
public class BLDZCheckApplyPhotoAdapter extends PagerAdapter {

    private ArrayList<ImageInfo> mImageInfos = new ArrayList<>();

    private Activity mAct;

    public BLDZCheckApplyPhotoAdapter(Activity act) {
        mAct = act;
    }

    public void update(ArrayList<ImageInfo> imageInfos) {
        mImageInfos.clear();
        if (imageInfos != null) {
            mImageInfos.addAll(imageInfos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImageInfos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mAct);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mAct).load(mImageInfos.get(position).getImageFile()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
