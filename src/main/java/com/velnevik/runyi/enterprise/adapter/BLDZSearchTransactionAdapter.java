/*
 * A pager adapter for search result pages. The fragment class for each page is chosen by
 * types[position] rather than by the position, so the caller decides which tabs appear and in what
 * order. Fragments are built on first request and cached in a map keyed by the position string.
 * Every fragment gets itemFragmentNameChild, mSerchKeys and metalName as arguments. Some types
 * also add an itemFragmentName or a type value.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingBuyFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchBiddingFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchBuyFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchIntentoinFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchPinTuanFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchSellFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索后面适配器
 */
public class BLDZSearchTransactionAdapter extends FragmentStatePagerAdapter {
    private Map<String, Fragment> mapFragment = new HashMap<>();

    private final String[] titles;
    private String mSerchKeys,itemFragmentNameChild;
    /**
     * Parallel to titles: types[i] picks the fragment kind for page i, so it needs an entry for
     * every page position.
     */
    private int[] types;

    public BLDZSearchTransactionAdapter(FragmentManager fm) {
        super(fm);
        this.titles = new String[0];
    }

    /**
     * The type array is stored as given, without checking its length against titles.
     */
    public BLDZSearchTransactionAdapter(FragmentManager fm, String[] titles, String mSerchKeys, String itemFragmentNameChild, String metalName, int[] type) {
        super(fm);
        this.titles = titles;
        this.mSerchKeys=mSerchKeys;
        this.itemFragmentNameChild = itemFragmentNameChild;
        this.metalName=metalName;
        this.types=type;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mapFragment.get(position + "");
        if (fragment == null) {
            // For example, types {0, 2, 5} makes page 0 a sell search, page 1 a bidding search and
            // page 2 a pin-tuan search.
            int type=types[position];
            Bundle bundle=new Bundle();
            switch (type) {
                case 0://卖
                    fragment = new BLDZSearchSellFragment();
                    bundle.putString("itemFragmentName", "BLDZListingTradeFragment");
                    break;
                case 1:
                    // Type 1 sets no itemFragmentName, only the shared arguments below.
                    fragment = new BLDZSearchBuyFragment();
                    break;
                case 2://竞价
                    fragment = new BLDZSearchBiddingFragment();
                    bundle.putString("itemFragmentName", "BLDZEbiddingFragment");

                    break;
                case 3://求购竞价
                    fragment = new BLDZEbiddingBuyFragment();
                    bundle.putString("itemFragmentName", "BLDZEbiddingFragment");
                    // The buy-side bidding page is told type "2" on top of the bidding item name.
                    bundle.putString("type","2");
                    break;
                case 4:
                    fragment = new BLDZSearchIntentoinFragment();
                    bundle.putString("itemFragmentName", "BLDZSearchIntentoinFragment");

                    break;
                case 5:
                    fragment = new BLDZSearchPinTuanFragment();
                    break;

                default:
                    break;
            }
            // The shared arguments are added after the switch, so they reach every type.
            bundle.putString("itemFragmentNameChild",itemFragmentNameChild);
            bundle.putString("mSerchKeys",mSerchKeys);
            bundle.putString("metalName",metalName);
            // An unknown type leaves fragment null. That null is still cached and returned, so a
            // later call on that position rebuilds it.
            if (fragment!=null){
                fragment.setArguments(bundle);
            }
            mapFragment.put(position + "", fragment);
        }
        return fragment;
    }
    /**
     * Set only by the full constructor and passed on to each fragment as "metalName".
     */
    String  metalName;
    /**
     * Returns only fragments already built by getItem. Before that it returns null.
     */
    public  Fragment getFragment(String index){
        return mapFragment.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the titles shows its own index, e.g. "4".
        return titles != null && position < titles.length ? titles[position] : position + "";
    }

    @Override
    public int getCount() {
        return titles != null && titles.length > 0 ? titles.length : mapFragment.size();
    }


}
