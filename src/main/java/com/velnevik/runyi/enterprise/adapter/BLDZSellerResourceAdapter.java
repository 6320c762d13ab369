/*
 * Supplies a ViewPager with four fixed seller-resource list pages, keyed by position. getItem
 * creates the fragment class for positions 0 to 3 and gives each the same pageType argument.
 * Fragments are cached in mFragmentMap under the position as a string. instantiateItem overwrites
 * that cache with whatever the FragmentManager actually returns, so getFragment hands back the
 * fragment the pager is showing. Page count and titles come from the titles array.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceAllListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceCheckPendingListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceHasdoListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceTodoListFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZSellerResourceAdapter extends FragmentStatePagerAdapter {

    private String[] mTitles;
    private String pageType;
    /**
     * Keys are decimal position strings, for example "2" for the third page.
     */
    private Map<String, Fragment> mFragmentMap = new HashMap<>();

    public BLDZSellerResourceAdapter(FragmentManager fm, String[] titles, String pageType) {
        super(fm);
        this.mTitles = titles;
        this.pageType = pageType;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as is, so its arguments are set only once.
        Fragment fragment = mFragmentMap.get("" + position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new BLDZSellerResourceAllListFragment();
                    break;
                case 1:
                    fragment = new BLDZSellerResourceTodoListFragment();
                    break;
                case 2:
                    fragment = new BLDZSellerResourceCheckPendingListFragment();
                    break;
                case 3:
                    fragment = new BLDZSellerResourceHasdoListFragment();
                    break;

                default:
                    break;
            }

            //传给子fragment的参数
            Bundle bundle = new Bundle();
            bundle.putString("pageType", pageType);
            fragment.setArguments(bundle);

            mFragmentMap.put(position + "", fragment);
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state instead of calling
        // getItem. Storing the returned one keeps the map pointing at the live page.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragmentMap.put(position + "", fragment);
        return fragment;
    }

    /**
     * The key must be the position as a string, such as "0".
     */
    public Fragment getFragment(String keys) {
        return mFragmentMap.get(keys);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position beyond the titles falls back to its number, for example "5".
        if (mTitles != null && position < mTitles.length) {
            return mTitles[position];
        }
        return position + "";
    }

    @Override
    public int getCount() {
        // With no titles, the count is the number of fragments cached so far.
        if (mTitles != null && mTitles.length > 0) {
            return mTitles.length;
        }
        return mFragmentMap.size();
    }
}
