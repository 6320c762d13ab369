package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 专区展示页的分页适配器：按顺序显示传入的 Fragment
 */
public class SpecialPerformAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public SpecialPerformAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
