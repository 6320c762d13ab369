package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 圈子页的 ViewPager 适配器：每页一个给定的 Fragment，顺序与标题一致
 */
public class BldzCircleAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public BldzCircleAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
