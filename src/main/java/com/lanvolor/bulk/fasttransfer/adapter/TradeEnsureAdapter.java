/*
 * Feeds a caller-supplied list of fragments to a ViewPager, with optional tab titles. getItem
 * returns fragments by position and records each one in mapFragment under its position as a
 * string. As a result, getFragment("0") finds the first page only after the pager has requested
 * it.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeEnsureAdapter  extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private final String[] titles;
    private Map<String, Fragment> mapFragment = new HashMap<>();

    public TradeEnsureAdapter(FragmentManager fm) {
        super(fm);
        // With empty titles, getCount falls back to the fragment list, which this constructor
        // leaves null, so the count is zero.
        titles = new String[]{};
    }

    public TradeEnsureAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mapFragment.get("" + position);
        if (fragment == null) {
            //如果map没有值则将fragment加入进去
            mapFragment.put("" + position, fragments.get(position));
        }
        return fragments.get(position);
    }

    public Fragment getFragment(String key) {
        return mapFragment.get(key);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles fall back to the position number, e.g. "3" for position 3.
        return titles != null && position < titles.length ? titles[position] : "" + position;
    }

    @Override
    public int getCount() {
        // Without titles, the count is the number of fragments given.
        return titles != null && titles.length > 0 ? titles.length : (fragments != null ? fragments.size() : 0);
    }
}
