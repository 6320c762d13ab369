/*
 * Supplies a two-tab pager whose pages are both instances of one fragment class, built with the
 * argument "1" for the first tab and "3" for the second. Each fragment is made once and cached in
 * a map under its position as a string, and getFragment reads that map with the same key.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velnevik.runyi.enterprise.fragment.response.BLDZIntentionResponseFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZMineResponseAdapter extends FragmentPagerAdapter {

    private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();

    private final String[] titles;
    public BLDZMineResponseAdapter(FragmentManager fm) {
        super(fm);
        titles = new String[]{};
    }

    public BLDZMineResponseAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is checked first, so repeated calls for a position return the same fragment,
        // not a new instance.
        Fragment fragment = mapFragment.get(position + "");
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = BLDZIntentionResponseFragment.getNewInstance("1");
                    break;
                case 1:
                    fragment = BLDZIntentionResponseFragment.getNewInstance("3");
                    break;
            }
            mapFragment.put(position + "", fragment);
        }
        return fragment;
    }

    public Fragment getFragment(String index) {
        return mapFragment.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title array, as the one-argument constructor sets, labels every tab with its
        // position number.
        return titles != null && position < titles.length ? titles[position] : (position + "");
    }

    @Override
    public int getCount() {
        // With no titles, the count is the two response tabs that getItem creates.
        return titles != null && titles.length > 0 ? titles.length : 2;
    }
}
