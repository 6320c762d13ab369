/*
 * Shows the images of a list of ImgInfo entries as pager pages. update clears the adapter's own
 * list, copies the new entries into it and notifies the pager. Each page is a new ImageView with a
 * 400-pixel minimum size, loaded by Glide from the picture prefix URL followed by the entry's
 * fileUrl. The view itself is the key object returned for a page, so isViewFromObject compares
 * identity and destroyItem removes that same view.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZDissentInfoBean;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

/**
 * 查看额外说明加载图片的adapter
 */
public class BLDZCheckDetailPhotoAdapter extends PagerAdapter {

    /**
     * The adapter owns this list and never replaces it, so it is never null.
     */
    private ArrayList<BLDZDissentInfoBean.ImgInfo> mImageInfos = new ArrayList<>();

    private Activity mAct;

    public BLDZCheckDetailPhotoAdapter(Activity act) {
        mAct = act;
    }

    public void update(ArrayList<BLDZDissentInfoBean.ImgInfo> imageInfos) {
        mImageInfos.clear();
        // The entries are copied, so later changes to the caller's list do not reach the pager; a
        // null argument fails here.
        mImageInfos.addAll(imageInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mImageInfos != null && mImageInfos.size() > 0) ? mImageInfos.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the key, so the page and its key are the same
        // object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mAct);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The minimum size keeps a page from collapsing to zero size before Glide has delivered
        // the image.
        imageView.setMinimumWidth(400);
        imageView.setMinimumHeight(400);
        // The image URL is the configured prefix joined directly to the entry's fileUrl.
        Glide.with(mAct).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + mImageInfos.get(position).fileUrl).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the ImageView added in instantiateItem, so casting it back to a View
        // removes exactly that page.
        container.removeView((View) object);
    }


}
