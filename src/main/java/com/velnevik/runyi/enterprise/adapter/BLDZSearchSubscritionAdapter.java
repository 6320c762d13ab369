/*
 * A pager adapter for three search result pages. It builds each page's fragment on first request
 * and caches it in a map keyed by the position as a string, so getFragment("1") returns the
 * instance getItem(1) made. Every fragment gets the search keys under "mSerchKeys", and pages 1
 * and 2 get extra arguments of their own. The page count comes from the titles, or from the cache
 * when there are no titles.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.home.BLDZHomeSearchTransactionFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationNormalFragment;
import com.velnevik.runyi.enterprise.fragment.store.EnterpriseSpecialFragment;

import java.util.HashMap;
import java.util.Map;

/**订阅页面适配器
 */
public class BLDZSearchSubscritionAdapter extends FragmentStatePagerAdapter {
    /**
     * The keys are position strings, e.g. position 2 is stored under "2".
     */
    private Map<String, Fragment> mapFragment = new HashMap<>();

    private final String[] titles;
    private String mSerchKeys;

    /**
     * With no titles, getCount falls back to the cache size, which is 0 until getItem has run.
     */
    public BLDZSearchSubscritionAdapter(FragmentManager fm) {
        super(fm);
        this.titles = new String[0];
    }

    public BLDZSearchSubscritionAdapter(FragmentManager fm, String[] titles, String mSerchKeys) {
        super(fm);
        this.titles = titles;
        this.mSerchKeys=mSerchKeys;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mapFragment.get(position + "");
        if (fragment == null) {
            Bundle bundle=new Bundle();
            // Position 0 gets no extra arguments beyond the search keys added after the switch.
            switch (position) {
                case 0:
                    fragment = new BLDZHomeSearchTransactionFragment();
                    break;
                case 1:
                    // The store page receives the keys as "storeName", a lazy-load flag and
                    // searchType "2".
                    fragment = new EnterpriseSpecialFragment();
                    bundle.putString("storeName",mSerchKeys);
                    bundle.putBoolean("isNeedLazy", true);
                    bundle.putString("searchType","2");
                    break;
                case 2:
                    // The information page receives the keys as "search_code" and the channel
                    // "TJ".
                    fragment = new BLDZBLDZInformationNormalFragment();
                    bundle.putString("search_code", mSerchKeys);
                    bundle.putString("channel_code", "TJ");
                    break;

                default:
                    break;
            }
            bundle.putString("mSerchKeys",mSerchKeys);
            fragment.setArguments(bundle);
            mapFragment.put(position + "", fragment);
        }
        return fragment;
    }
    public  Fragment getFragment(String index){
       return mapFragment.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the titles shows its own index, e.g. position 3 with three titles shows
        // "3".
        return titles != null && position < titles.length ? titles[position] : position + "";
    }
    @Override
    public int getCount() {
        return titles != null && titles.length > 0 ? titles.length : mapFragment.size();
    }
}
