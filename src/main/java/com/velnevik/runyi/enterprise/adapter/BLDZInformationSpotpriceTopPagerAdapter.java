/*
 * Pages spot-price top fragments from parallel data supplied by the caller: titles, plus two lists
 * of lists where index i holds the data for page i. getItem builds a new fragment on every call
 * from titles[position], the matching entry of each list and the shared isMain flag. The page
 * count comes only from titles, so each list needs at least titles.length entries or getItem fails
 * for the later pages.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.bean.BLDZInformationSpotpriceListBean;
import com.velnevik.bean.BLDZInformationSpotpriceListTopBean;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationSpotpriceTopChildFragment;

import java.util.ArrayList;
import java.util.List;

public class BLDZInformationSpotpriceTopPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private boolean isMain = false;
    /**
     * These initial empty lists are replaced in the constructor by the caller's lists, which are
     * stored as given.
     */
    private List<List<BLDZInformationSpotpriceListTopBean>> mTopDataList = new ArrayList<List<BLDZInformationSpotpriceListTopBean>>();
    private List<List<BLDZInformationSpotpriceListBean>> mDataList = new ArrayList<List<BLDZInformationSpotpriceListBean>>();

    public BLDZInformationSpotpriceTopPagerAdapter(FragmentManager fm, String[] titles, boolean isMain, List<List<BLDZInformationSpotpriceListTopBean>> mTopDataList,
                                                   List<List<BLDZInformationSpotpriceListBean>> mDataList) {
        super(fm);
        this.titles = titles;
        this.isMain = isMain;
        this.mTopDataList = mTopDataList;
        this.mDataList = mDataList;
    }

    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The newInstance argument order puts the plain data list before the top data list.
        return BLDZBLDZInformationSpotpriceTopChildFragment.newInstance(titles[position], isMain, mDataList.get(position), mTopDataList.get(position));
    }

    public String[] getTitles() {
        return titles;
    }
}
