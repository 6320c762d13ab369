/*
 * Supplies the enterprise detail tabs. Position 0 shows basic info, 1 shows news and 2 shows
 * approvals. Each fragment is created on first request, given a Bundle carrying the enterprise and
 * store ids, and cached under its position string. The titles array sets the page count and
 * labels, and the cache size is used only when no titles are given.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseApproveFragment;
import com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseNewsFragment;
import com.velnevik.runyi.enterprise.fragment.store.EnterpriseBasicFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业详情Tab适配器
 */
public class BLDZEnterpriseInfoAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();
    private String memberId;//企业ID
    private String storeId;//商店ID

    /**
     * This constructor sets no ids, so the fragments receive null for "numberInfoId" and
     * "storeId".
     */
    public BLDZEnterpriseInfoAdapter(FragmentManager fm) {
        super(fm);
        this.titles = new String[0];

    }

    public BLDZEnterpriseInfoAdapter(FragmentManager fm, String[] titles, String memberId,String storeId) {
        super(fm);
        this.titles = titles;
        this.memberId = memberId;
        this.storeId = storeId;
    }

    @Override
    public Fragment getItem(int position) {
        // Cached fragments are returned as they are, and their arguments are not rebuilt.
        Fragment fragment = mapFragment.get("" + position);
        if (fragment == null) {
            // A fresh Bundle is built for each new fragment so that no two fragments share an
            // arguments object.
            Bundle bundle =new Bundle();
            switch (position) {
                case 0:
                    fragment = new EnterpriseBasicFragment();
                    break;
                case 1:
                    fragment = new BLDZEnterpriseNewsFragment();
                    // The news tab also gets the enterprise id under "release_id", which is the
                    // same value that every tab receives as "numberInfoId".
                    bundle.putString("release_id",memberId);
                    break;
                case 2:
                    fragment = new BLDZEnterpriseApproveFragment();
                    break;
            }

                // Added after the switch, so each of the three tabs gets both ids whatever its
                // type.
                bundle.putString("numberInfoId", memberId);
                bundle.putString("storeId", storeId);
            fragment.setArguments(bundle);
            mapFragment.put("" + position, fragment);
        }
        return fragment;
    }

    public Fragment getFragment(String key) {
        return mapFragment.get(key);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the position number, for example "4", when titles is null or too short.
        return titles != null && position < titles.length ? titles[position] : "" + position;
    }

    @Override
    public int getCount() {
        // Non-empty titles decide the count, otherwise the number of fragments cached so far.
        return titles != null && titles.length > 0 ? titles.length : mapFragment.size();
    }
}
