package com.lanvolor.bulk.lore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvolor.bulk.lore.ui.fragment.FuturesFragment;
import com.lanvolor.bulk.lore.ui.fragment.PriceWindowFragment;
import com.lanvolor.bulk.lore.ui.fragment.SelectedFragment;

/**
 * Pages of the price window activity, in the order of R.array.tab_selected:
 * 0 自选 (chosen), 1 指数 (index), 2 基础价格 (base price), 3 期货 (futures).
 */
public class SelectedPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    /** page index inside the index / base price pages */
    private final int type;

    public SelectedPagerAdapter(FragmentManager fm, String[] titles, int type) {
        super(fm);
        this.titles = titles;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SelectedFragment.newInstance();
            case 1:
                return PriceWindowFragment.newInstance(0, type);
            case 2:
                return PriceWindowFragment.newInstance(1, type);
            default:
                return new FuturesFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
