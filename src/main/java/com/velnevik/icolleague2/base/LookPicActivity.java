package com.velnevik.icolleague2.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.view.PhotoBean;
import com.velnevik.icolleague2.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer for the pictures passed as extra "images" (ArrayList of PhotoBean, each a
 * URL or a local path), starting at extra "position" (default 0). Pinch or double tap zooms, a
 * single tap closes, and "n/total" shows when there is more than one picture.
 */
public class LookPicActivity extends BaseActivity {

    private List<PhotoBean> images = new ArrayList<>();
    private TextView indicator;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("images");
        if (extra instanceof List) {
            for (Object o : (List<Object>) extra) {
                if (o instanceof PhotoBean) {
                    images.add((PhotoBean) o);
                }
            }
        }
        int position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= images.size()) {
            position = 0;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = DisplayUtil.dip2px(this, 24);
        root.addView(indicator, lp);
        setContentView(root);

        pager.setAdapter(new PicAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(position);
        showIndicator(position);
        if (images.isEmpty()) {
            finish();
        }
    }

    private void showIndicator(int position) {
        if (images.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setText((position + 1) + "/" + images.size());
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            PhotoBean bean = images.get(position);
            Object source = bean.isNetResource || bean.sourcePath == null ? bean.sourcePath : new File(bean.sourcePath);
            Glide.with(LookPicActivity.this).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    imageView.setImageBitmap(resource);
                    attacher.update();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
