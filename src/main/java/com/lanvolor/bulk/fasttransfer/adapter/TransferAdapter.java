/*
 * Provides the two fixed pages of a ViewPager, MyAttentionStandFragment at position 0 and
 * TransferTradeFragment at 1, with optional tab titles. getItem creates each page the first time
 * it is requested and caches it in mapFragment under the position string. Later requests and
 * getFragment("1") therefore return the same instance.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvolor.bulk.fasttransfer.ui.fragment.MyAttentionStandFragment;
import com.lanvolor.bulk.fasttransfer.ui.fragment.TransferTradeFragment;

import java.util.HashMap;
import java.util.Map;

public class TransferAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private Map<String, Fragment> mapFragment = new HashMap<>();

    public TransferAdapter(FragmentManager fm) {

        super(fm);
        titles = new String[]{};


    }

    public TransferAdapter(FragmentManager fm, String[] titles) {

        super(fm);
        this.titles = titles;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mapFragment.get("" + position);
        if (fragment == null) {
            //如果map没有值则将fragment加入进去
            switch (position) {
                case 0:
                    fragment = new MyAttentionStandFragment();
                    break;
                case 1:
                    fragment = new TransferTradeFragment();
                    break;
            }
            // The result is stored even when the switch leaves it null, so a position beyond 1
            // maps to null.
            mapFragment.put("" + position, fragment);
        }
        return fragment;
    }

    public Fragment getFragment(String key) {
        return mapFragment.get(key);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles fall back to the position number when the array has no entry for that index.
        return titles != null && position < titles.length ? titles[position] : "" + position;
    }

    @Override
    public int getCount() {
        // The title count wins; only an empty or null titles array falls back to the two fixed pages.
        return titles != null && titles.length > 0 ? titles.length : 2;
    }
}
