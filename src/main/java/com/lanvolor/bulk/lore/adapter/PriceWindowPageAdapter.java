package com.lanvolor.bulk.lore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the price window (全部, 有色, 化工, 能源) of one tab_type: 0 index, 1 base price.
 */
public class PriceWindowPageAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final int tabType;
    private final List<Fragment> fragments;

    public PriceWindowPageAdapter(FragmentManager fm, String[] titles, int tabType, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.tabType = tabType;
        this.fragments = fragments;
    }

    public int getTabType() {
        return tabType;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
