/*
 * Supplies up to three pager pages: position 0 gets BLDZListingPresellAllFragment, 1 gets
 * BLDZListingPresellColoredFragment and 2 gets BLDZListingPresellEngineeringFragment. Each
 * fragment is created on first request, given a "pageType" argument, and cached in mapFragment
 * under its position as a string. getFragment exposes that cache. Tab titles and the page count
 * come from the titles array.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.listingpresell.BLDZListingPresellAllFragment;
import com.velnevik.runyi.enterprise.fragment.listingpresell.BLDZListingPresellColoredFragment;
import com.velnevik.runyi.enterprise.fragment.listingpresell.BLDZListingPresellEngineeringFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZListingPresellAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    /**
     * The keys are decimal strings of the position, such as "1", and getFragment must be called
     * with the same form.
     */
    private Map<String, Fragment> mapFragment = new HashMap<>();

    public BLDZListingPresellAdapter(FragmentManager fm) {
        super(fm);
        // With no titles, getCount falls back to the three pages that have a fragment class.
        titles = new String[]{

        };
    }

    /**
     * pageType is put into every created fragment's arguments. With the one-argument constructor
     * it stays null.
     */
    public BLDZListingPresellAdapter(FragmentManager fm, String[] titles,String pageType) {
        super(fm);
        this.titles = titles;
        mPageType = pageType;
    }

    private String mPageType;

    @Override
    public Fragment getItem(int position) {
        // The cache is checked first, so each position creates its fragment at most once and later
        // calls return that same instance.
        Fragment fragment = mapFragment.get("" + position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new BLDZListingPresellAllFragment();
                    break;
                case 1:
                    fragment = new BLDZListingPresellColoredFragment();
                    break;
                case 2:
                    fragment = new BLDZListingPresellEngineeringFragment();
                    break;
                default:
                    break;
            }
            // Arguments are attached only at creation, so a later change to mPageType does not
            // reach fragments that are already cached.
            Bundle bundle = new Bundle();
            bundle.putString("pageType", mPageType);
            fragment.setArguments(bundle);
            mapFragment.put("" + position, fragment);
        }
        return fragment;
    }

    /**
     * Returns null for a position that getItem has not yet created.
     */
    public Fragment getFragment(String position){
        return mapFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no title gets its own number as the title; for example, position 2 with
        // two titles gives "2".
        return titles != null && position < titles.length ? titles[position] : "" + position;
    }

    @Override
    public int getCount() {
        // A non-empty titles array sets the count, so two titles give two pages.
        return titles != null && titles.length > 0 ? titles.length : 3;
    }
}
