package com.lanvolor.bulk.business.adapter_vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Pager adapter over a fixed set of fragments that stay in the fragment manager (unlike
 * FragmentStateAdapter), with optional page titles looked up by the same position.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private CharSequence[] titles;

    public FragmentAdapter(FragmentManager fm, Fragment[] fragmentArray) {
        super(fm);
        fragments = Arrays.<Fragment>asList(fragmentArray);
    }

    public FragmentAdapter(FragmentManager fm, Fragment[] fragmentArray, CharSequence[] titles) {
        super(fm);
        fragments = Arrays.<Fragment>asList(fragmentArray);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
