/*
 * Pages business search results under the given titles. Position 0 is a person BusinessNoFragment
 * and position 1 a company one, both made with empty strings for their first two arguments;
 * position 2 is a column list.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvolor.bulk.lore.Globle;
import com.lanvolor.bulk.lore.ui.fragment.BusinessNoFragment;
import com.lanvolor.bulk.lore.ui.fragment.ColumnListFragment;

import java.util.List;

public class BusinessSearchAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private List<Integer> mType;

    public BusinessSearchAdapter(FragmentManager fm, List<String> title) {
        super(fm);
        titles = title;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call, since FragmentStatePagerAdapter asks for a page
        // only when it has none. Positions past 2 return null, so the titles list should have at
        // most three entries.
        Fragment fg = null;
        switch (position) {
            case 0:  //个人
                fg = BusinessNoFragment.newInstance("", "", Globle.BUSINESS_PERSION);
                break;
            case 1: //企业
                fg = BusinessNoFragment.newInstance("", "", Globle.BUSINESS_COMPANY);
                break;
            case 2: //专栏
                fg = ColumnListFragment.newInstance();
                break;
        }

        return fg;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
