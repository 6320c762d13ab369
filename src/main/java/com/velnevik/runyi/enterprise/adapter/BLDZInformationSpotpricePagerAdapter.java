/*
 * Supplies a fixed set of three spot-price child fragments, one per entry in titles. getItem
 * creates each fragment once per position and caches it under the position's decimal string.
 * getFragment with that same key (for example "1") then returns the instance the pager was given,
 * or null if that page was never requested.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationSpotpriceChildFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZInformationSpotpricePagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles = new String[] {"全部", "有色", "化工"};
    private Map<String, BLDZBLDZInformationSpotpriceChildFragment> mapFragment = new HashMap<>();

    public BLDZInformationSpotpricePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }


    @Override
    public BLDZBLDZInformationSpotpriceChildFragment getItem(int position) {
        BLDZBLDZInformationSpotpriceChildFragment fragment = mapFragment.get(position + "");
        if (null == fragment) {
            String type = "";
            // Position 0 passes an empty type instead of its title. Positions 1 and 2 pass their
            // own title text as the type.
            if(position != 0){
                type = titles[position];
            }
            fragment = BLDZBLDZInformationSpotpriceChildFragment.newInstance(type, "");
            // Position 2 is stored under "2", the key form getFragment expects.
            mapFragment.put(position + "", fragment);
        }
        return fragment;
    }

    public BLDZBLDZInformationSpotpriceChildFragment getFragment(String key) {
        return mapFragment.get(key);
    }

    public String[] getTitles() {
        return titles;
    }
}
