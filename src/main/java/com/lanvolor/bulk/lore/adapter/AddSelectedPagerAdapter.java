/*
 * Pages a fixed set of quote screens, with tab titles taken from the given array. getItem pads
 * fragmentList with nulls up to the requested position. On the first request for position 0, 1 or
 * 2 it builds that fragment, and after that it returns the stored instance.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvolor.bulk.lore.ui.fragment.FutureSearchFragment;
import com.lanvolor.bulk.lore.ui.fragment.SelectBasePriceFragment;
import com.lanvolor.bulk.lore.ui.fragment.SelectExponentFragment;

import java.util.ArrayList;
import java.util.List;

public class AddSelectedPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * The page count is this array's length. getItem has cases only for positions 0 to 2, so any
     * position above 2 returns the null that padding put in its slot.
     */
    private String[] titles;

    /**
     * Holds the fragments already built, each at the index of its position.
     */
    List<Fragment> fragmentList;

    public AddSelectedPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        fragmentList = new ArrayList<>(3);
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
    public Fragment getItem(int position) {
        Fragment fg;

        // Padding keeps set(position, ...) below in range. For example, asking first for position
        // 2 on an empty list adds three nulls, and the fragment is then stored at index 2.
        while (fragmentList.size() < position + 1) {
            fragmentList.add(null);
        }
        switch (position){
            case 0: //指数
                // New fragments are stored at their own position, whatever order positions
                // are first requested in.
                if(fragmentList.get(position) == null){
                    fg  =  new SelectExponentFragment();
                    fragmentList.set(position, fg);
                }
                break;
            case 1:  //基础价格
                if(fragmentList.get(position) == null){
                    fg  = new SelectBasePriceFragment();
                    fragmentList.set(position, fg);
                }
                break;
            case 2:  //期货
                if(fragmentList.get(position) == null){
                    fg  = new FutureSearchFragment();
                    fragmentList.set(position, fg);
                }
                break;
        }
        return fragmentList.get(position);
    }
}
