package com.velnevik.runyi.enterprise.view.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图适配器：页数很大以实现无限循环，第 position 页显示 position % 图片数 张图片
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<ImageView> mImageViewList;

    public ViewPagerAdapter(List<ImageView> imageViewList) {
        mImageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        if (mImageViewList == null || mImageViewList.isEmpty()) {
            return 0;
        }
        return mImageViewList.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mImageViewList.get(position % mImageViewList.size());
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 同一个 ImageView 可能已被相邻页重新添加，只移除仍在本容器中的视图
        View view = (View) object;
        if (view.getParent() == container && mImageViewList.size() > 2) {
            container.removeView(view);
        }
    }
}
