/*
 * Supplies a state-saving view pager with a fixed set of fragments and optional tab titles, taken
 * from either an array or a list. getItem, getCount and getPageTitle all read the stored fragments
 * and titles by position, so titles, when given, need an entry for every fragment index.
 */
package com.lanvolor.bulk.business.adapter_vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Arrays;
import java.util.List;

public class FragmentStateAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    private CharSequence[] titles;

    /**
     * Constructors without titles leave titles null, so getPageTitle returns null for every page.
     */
    public FragmentStateAdapter(FragmentManager fm, Fragment[] fragmentArray) {
        super(fm);
        initialize(fragmentArray);
    }

    /**
     * 初始化Fragment数组。
     *
     * @param fm            实例。
     * @param fragmentArray 数组实例。
     * @param titles        标题。
     */
    public FragmentStateAdapter(FragmentManager fm, Fragment[] fragmentArray, CharSequence[] titles) {
        super(fm);
        initialize(fragmentArray);
        this.titles = titles;
    }

    /**
     * 初始化类数组。
     *
     * @param fragmentArray 数组实例。
     */
    private void initialize(Fragment[] fragmentArray) {
        // Arrays.asList wraps the array in a fixed-size list backed by it, so the page count
        // cannot change afterwards.
        fragments = Arrays.asList(fragmentArray);
    }

    public FragmentStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, so adding to it later changes what getCount
        // reports.
        this.fragments = fragments;
    }

    /**
     * 初始化类数组。
     *
     * @param fragments 数组实例。
     * @param titles    标题。
     */
    public FragmentStateAdapter(FragmentManager fm, List<Fragment> fragments, CharSequence[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
