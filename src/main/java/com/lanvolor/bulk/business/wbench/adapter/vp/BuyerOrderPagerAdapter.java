/*
 * Supplies a fixed number of BuyerOrderFragment tabs. Each fragment is created on its first
 * request and cached under its position as a string key. It receives that position in its
 * arguments under tab_position.
 */
package com.lanvolor.bulk.business.wbench.adapter.vp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvolor.bulk.business.wbench.ui.fragment.BuyerOrderFragment;

import java.util.HashMap;
import java.util.Map;

public class BuyerOrderPagerAdapter extends FragmentPagerAdapter {
    int fragmentCount;

    Map<String, Fragment> fragments;

    public BuyerOrderPagerAdapter(FragmentManager fm, int fragmentCount) {
        super(fm);
        this.fragmentCount = fragmentCount;
        fragments = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // The cache makes repeated requests for one position return the same instance.
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that page.
        if (fragments.get(String.valueOf(position)) == null) {
            fragments.put(String.valueOf(position), createFragment(position));
        }
        return fragments.get(String.valueOf(position));
    }

    @Override
    public int getCount() {
        return fragmentCount;
    }

    private Fragment createFragment(int position) {
        Fragment fragment = new BuyerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
