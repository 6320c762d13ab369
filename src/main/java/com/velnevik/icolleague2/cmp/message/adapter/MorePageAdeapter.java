package com.velnevik.icolleague2.cmp.message.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velnevik.icolleague2.view.JazzyViewPager;

import java.util.List;

/**
 * "更多"面板的分页：每页是一个现成的视图（功能项网格）。
 */
public class MorePageAdeapter extends PagerAdapter {

    private final List<View> views;
    private final JazzyViewPager viewPager;

    public MorePageAdeapter(List<View> views, JazzyViewPager viewPager) {
        this.views = views;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view.getParent() == null) {
            container.addView(view);
        }
        viewPager.setObjectForPosition(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
