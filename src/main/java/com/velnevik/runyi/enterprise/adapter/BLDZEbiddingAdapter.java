/*
 * Supplies the three bidding fragments to a ViewPager through FragmentStatePagerAdapter. Each
 * fragment is created on first request and cached in a map keyed by the position as a string. Each
 * new fragment gets a Bundle whose "type" entry carries the value given to the constructor. Tab
 * titles come from the titles array, falling back to the position number.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingBeginListFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingBuyFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingHistoryListFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZEbiddingAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    /**
     * Keys are positions written as strings, such as "0", so getFragment must be called with the
     * same form.
     */
    private Map<String, Fragment> mapFragment;
    
    private String type;

    public BLDZEbiddingAdapter(FragmentManager fm) {
        super(fm);
        mapFragment = new HashMap<String, Fragment>();
        titles = new String[]{};
    }
    
    public BLDZEbiddingAdapter(FragmentManager fm, String[] titles,String type) {
        super(fm);
        mapFragment = new HashMap<String, Fragment>();
        this.type = type;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The Bundle is attached only when the fragment is created; a cached fragment keeps the
        // arguments it got first.
        Fragment fragment = mapFragment.get(""+position);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new BLDZEbiddingBuyFragment();
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new BLDZEbiddingBeginListFragment();
                    fragment.setArguments(bundle);
                    break;
                case 2:
                    fragment = new BLDZEbiddingHistoryListFragment();
                    fragment.setArguments(bundle);
                    break;
            }
            mapFragment.put(""+position, fragment);
        }
        return fragment;
    }

    public Fragment getFragment(String position) {
        return mapFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((titles != null) && (position < titles.length)) ? titles[position] : ""+position;
    }

    @Override
    public int getCount() {
        // With the one-argument constructor titles is empty, so the count is the number of cached
        // fragments, which starts at zero.
        return (titles != null && titles.length > 0) ? titles.length : mapFragment.size();
    }
}
