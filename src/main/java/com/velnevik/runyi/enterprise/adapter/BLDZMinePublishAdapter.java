/*
 * Supplies the pages of a three-tab pager. Each tab's fragment is created on first request and
 * kept in a map keyed by the position as a string, so getFragment("1") returns the fragment made
 * for position 1 once getItem has run for it. Titles come from the array given at construction,
 * with the position number as a fallback.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishFinishFragment;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishInMatchFragment;
import com.velnevik.runyi.enterprise.fragment.publish.BLDZMinePublishNorelaseFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZMinePublishAdapter extends FragmentPagerAdapter {

    private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();

    private final String[] titles;
    public BLDZMinePublishAdapter(FragmentManager fm) {
        super(fm);
        titles = new String[]{};
    }

    public BLDZMinePublishAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 match no case, so null is stored and returned.
        Fragment fragment = mapFragment.get(position + "");
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new BLDZMinePublishNorelaseFragment();
                    break;
                case 1:
                    fragment = new BLDZMinePublishInMatchFragment();
                    break;
                case 2:
                    fragment = new BLDZMinePublishFinishFragment();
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
        // With two titles, position 2 falls past the array and is labelled "2".
        return titles != null && position < titles.length ? titles[position] : (position + "");
    }

    @Override
    public int getCount() {
        // With no titles, the count falls back to the three publish-status tabs that getItem
        // can make.
        return titles != null && titles.length > 0 ? titles.length : 3;
    }
}
