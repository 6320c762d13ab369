/*
 * Supplies a two-page wallet pager: position 0 builds a sales-records fragment and position 1 a
 * spending-record fragment. The number of pages and the tab titles both come from the titles list
 * passed in. Each getItem call creates a new fragment and keeps it in the matching field.
 */
package com.lanvolor.bulk.workbench.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvolor.bulk.workbench.ui.fragment.BLDZSalesRecordsFragment;
import com.lanvolor.bulk.workbench.ui.fragment.BLDZSpendingRecordFragment;
import com.ralvato.framework.mvp.BaseFragment;

import java.util.ArrayList;

public class BLDZMyWalletAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> titles;
    private Context context;
    private BLDZSalesRecordsFragment bldzSalesRecordsFragment;
    private BLDZSpendingRecordFragment bldzSpendingRecordFragment;

    public BLDZMyWalletAdapter(FragmentManager fm, ArrayList<String> titles, Context context) {
        super(fm);
        this.titles = titles;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 produce a fragment. Any other position returns null.
        BaseFragment fragment = null;
       switch (position){
           case 0:
                bldzSalesRecordsFragment = new BLDZSalesRecordsFragment();
                fragment = bldzSalesRecordsFragment;
               break;
           case 1:
               bldzSpendingRecordFragment = new BLDZSpendingRecordFragment();
               fragment  = bldzSpendingRecordFragment;
               break;
       }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is the title count, and getPageTitle indexes the same list, so the titles
        // list sets both.
        return titles.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
