/*
 * Pager adapter for four order tabs. It creates each tab's fragment the first time it is requested
 * and caches it by position string, so getFragment returns that same instance later. Each created
 * fragment receives the "state" value from the constructor as an argument. Page titles come from
 * the titles array, and the page count falls back to four when there are no titles.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZMineOrderAllFragment;
import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZMineOrderFinishFragment;
import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZMineOrderGoodsFragment;
import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZMineOrderNoPayFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZMineOrderAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private String state;
    /**
     * Keys are positions written as decimal strings, such as "2", which is the form getFragment
     * expects.
     */
    private Map<String, Fragment> mapFragment = new HashMap<>();

    public BLDZMineOrderAdapter(FragmentManager fm, String[] mTitles, String state) {
        super(fm);
        this.titles = mTitles;
        this.state = state;
    }

    /**
     * This constructor leaves state null, so the fragments it creates get a null "state" argument.
     */
    public BLDZMineOrderAdapter(FragmentManager fm) {
        super(fm);
        titles = new String[]{};
    }


    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as is, so its arguments are set only once per position.
        Fragment fm = mapFragment.get("" + position);
        if (fm == null) {
            switch (position) {
                case 0:
                    fm = new BLDZMineOrderAllFragment();
                    break;
                case 1:
                    fm = new BLDZMineOrderNoPayFragment();
                    break;
                case 2:
                    fm = new BLDZMineOrderGoodsFragment();
                    break;
                case 3:
                    fm = new BLDZMineOrderFinishFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("state", state);
            // Arguments are attached at creation, before the pager adds the fragment, which is
            // when Android allows setArguments.
            fm.setArguments(bundle);
            mapFragment.put(position + "", fm);
        }
        return fm;
    }

    /**
     * Takes the position as a string such as "0" and returns null until getItem has created that
     * page.
     */
    public Fragment getFragment(String position) {
        return mapFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Positions without a title fall back to their number, so position 5 with three titles is
        // titled "5".
        return titles != null && position < titles.length ? titles[position] : position + "";
    }

    @Override
    public int getCount() {
        // With no titles, the count is the number of order tabs, one per case in getItem.
        return titles != null && titles.length > 0 ? titles.length : 4;
    }


}
