/*
 * A pager adapter for four order tabs. Positions 0 to 3 each map to one fixed fragment class. Each
 * fragment is built once, without arguments, and cached in a map keyed by the position string, so
 * getFragment returns the same instance. Titles label the tabs, and without titles the count is
 * fixed at 4 and each tab shows its index.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZSellMineOrderAllFragment;
import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZSellMineOrderFinishFragment;
import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZSellMineOrderGoodsFragment;
import com.velnevik.runyi.enterprise.fragment.mineorder.BLDZSellMineOrderNoPayFragment;

import java.util.HashMap;
import java.util.Map;

/** 我的出售订单
 */
public class BLDZSellMineOrderAdapter extends FragmentStatePagerAdapter {

    private Map<String, Fragment> mapFragment = new HashMap<>();

    private final String[] titles;

    /**
     * With no titles, the pager still has four pages, each labelled by its index, e.g. "0".
     */
    public BLDZSellMineOrderAdapter(FragmentManager fm) {
        super(fm);
        this.titles = new String[0];
    }

    public BLDZSellMineOrderAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        // On a cache hit, the earlier instance is returned and no new fragment is made.
        Fragment fragment = mapFragment.get(position + "");
        if (fragment == null) {
            // A position outside 0 to 3 gets no fragment, and null is cached for it.
            switch (position) {
                case 0:
                    fragment = new BLDZSellMineOrderAllFragment();
                    break;
                case 1:
                    fragment = new BLDZSellMineOrderNoPayFragment();
                    break;
                case 2:
                    fragment = new BLDZSellMineOrderFinishFragment();
                    break;
                case 3:
                    fragment = new BLDZSellMineOrderGoodsFragment();
                    break;
                default:
                    break;
            }

            mapFragment.put(position + "", fragment);
        }
        return fragment;
    }
    /**
     * Takes the position as a string, e.g. "2", and returns null until getItem has built that
     * page.
     */
    public  Fragment getFragment(String index){
        return mapFragment.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the titles falls back to its own index as text.
        return titles != null && position < titles.length ? titles[position] : position + "";
    }

    @Override
    public int getCount() {
        // Without titles, the count falls back to the number of pages built in getItem, which is
        // 4.
        return titles != null && titles.length > 0 ? titles.length : 4;
    }


}
