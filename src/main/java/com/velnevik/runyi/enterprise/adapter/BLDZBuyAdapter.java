/*
 * Serves up to three search pages, each made by BLDZSearchBuyFragment.getInstance with the page
 * position as its argument. Fragments are created on first request and cached in a map keyed by
 * the position as text, so getItem and getFragment return the same instance. The title array sets
 * the page count; with no titles the count is the number of cached fragments.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchBuyFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 商机查询基础服务适配器
 */
public class BLDZBuyAdapter extends FragmentStatePagerAdapter {

    /**
     * Keys are the decimal text of the position, e.g. "1", which callers of getFragment must use.
     */
    private Map<String,Fragment> mapFragment = new HashMap<>();

    private final String[] titles;

    private String mPageType;

    public BLDZBuyAdapter(FragmentManager fm){
        super(fm);
        // With an empty title array, getCount falls back to the map size, which is zero until
        // getItem has run.
        titles = new String[]{};
    }

    public BLDZBuyAdapter(FragmentManager fm, String[] titles,String pageType) {
        super(fm);
        this.titles = titles;
        this.mPageType = pageType;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mapFragment.get(""+position);
        if (fragment == null){
            switch (position) {
                case 0:
                    fragment = BLDZSearchBuyFragment.getInstance(0);
                    break ;
                case 1:
                    fragment = BLDZSearchBuyFragment.getInstance(1);
                    break ;
                case 2:
                    fragment = BLDZSearchBuyFragment.getInstance(2);
                    break ;
                default:
                    break ;
            }

            // A position past 2 stores null under its key, so the switch runs again on the next
            // request for it.
            mapFragment.put(""+position,fragment);
        }

        return fragment;
    }

    public Fragment getFragment(String key){
        return mapFragment.get(key);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Past the end of the titles the page number itself is the title, e.g. "3" when there are
        // three titles.
        return (titles!=null&&position<titles.length)?titles[position]:""+position;
    }

    @Override
    public int getCount() {
        return (titles!=null&&titles.length>0)?titles.length:mapFragment.size();
    }

}
