/*
 * Supplies fragments to a view pager, one page per title, and builds each page from 0 to 5 as a
 * new BLDZIntentionTypeFragment. getItem caches each fragment it creates in a map keyed by the
 * position as a decimal string. getFragment reads that same map, so it returns a fragment only for
 * a position the pager has already asked for.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.intention.BLDZIntentionTypeFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZTradeHomeAdapter extends FragmentStatePagerAdapter {

    /**
     * Page titles, whose length is the page count; the no-argument constructor makes this empty,
     * so that adapter shows no pages.
     */
    private final String[] titles ;
    private Map<String, Fragment> mapFragment =new HashMap<>();

    public BLDZTradeHomeAdapter(FragmentManager fm) {
        super(fm);
        titles =new String[0];
    }

    public BLDZTradeHomeAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position already in the cache is reused. Any other position builds a new fragment
        // and caches it.
        if(mapFragment.containsKey(""+position)){
            fragment = mapFragment.get(""+position);
        }
        if(fragment == null){
            switch (position) {
                case 0:
                    fragment =BLDZIntentionTypeFragment.newInstance();
                    break;
                case 1:
                    fragment =BLDZIntentionTypeFragment.newInstance();
                    break;
                case 2:
                    fragment =BLDZIntentionTypeFragment.newInstance();
                    break;
                case 3:
                    fragment =BLDZIntentionTypeFragment.newInstance();
                    break;
                case 4:
                    fragment =BLDZIntentionTypeFragment.newInstance();
                    break;
                case 5:
                    fragment =BLDZIntentionTypeFragment.newInstance();
                    break;
                default:
                    break;
            }
            // Positions outside 0 to 5 store null here, and a stored null still leaves fragment
            // null, so the next call for that position builds again.
            mapFragment.put(""+position,fragment);
        }

        return fragment;
    }

    /**
     * The key is a position written as a string, such as "2" for the third page.
     */
    public Fragment getFragment(String key){
        return mapFragment.get(key);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With three titles, position 1 gives the second title and position 5 gives the text "5".
        return titles != null && position < titles.length
                ? titles[position]
                : "" + position;
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
