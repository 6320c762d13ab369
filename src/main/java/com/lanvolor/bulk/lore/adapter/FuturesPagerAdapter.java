/*
 * Supplies a three-page tab strip of futures lists. The titles in TITLES line up by index with the
 * exchange codes SHFE, DCE and ZCE. Those codes are passed to FutureChildFragment.newInstance.
 * FragmentStatePagerAdapter can destroy off-screen pages, and getItem builds a fresh fragment
 * whenever one is needed.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvolor.bulk.lore.ui.fragment.FutureChildFragment;

public class FuturesPagerAdapter extends FragmentStatePagerAdapter  {
    private final String[] TITLES = { "上期所", "大商所", "郑商所" };
    public FuturesPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be 0 to 2, the bounds of TITLES.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fg = null;
        // The positions match getCount. For example, position 1 shows the title "大商所" and builds a
        // fragment for "DCE".
        switch (position){
            case 0:
                fg = FutureChildFragment.newInstance("SHFE");
                break;
            case 1:
                fg = FutureChildFragment.newInstance("DCE");
                break;
            case 2:
                fg = FutureChildFragment.newInstance("ZCE");
                break;
        }
        return fg;
    }
}
