/*
 * Supplies two forgot-password tabs that use the same fragment class. Position 0 passes "isPerson"
 * as "1" and position 1 passes "0", so one screen serves both account types. Each fragment is
 * cached under its position string, and the titles array sets the count and labels.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.forgotpwd.BLDZForgotPassWordFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码的适配器
 */
public class BLDZForgotPassWordAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();

    /**
     * With no titles, getCount is 0 until getItem has cached something.
     */
    public BLDZForgotPassWordAdapter(FragmentManager fm){
        super(fm);
        this.titles = new String[0];
    }

    public BLDZForgotPassWordAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mapFragment.get("" + position);
        // Built on every call, even when a cached fragment is returned. It is used only when a new
        // fragment is created.
        Bundle bundle=new Bundle();
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = BLDZForgotPassWordFragment.newInstance();
                    // The flag is the only difference between the two tabs, as the fragment
                    // instances are otherwise created the same way.
                    bundle.putString("isPerson","1");
                    break;
                case 1:
                    fragment = BLDZForgotPassWordFragment.newInstance();
                    bundle.putString("isPerson","0");
                    break;
                // Any other position leaves fragment null.
                default:
                    break;
            }
            // Cached before its arguments are attached, and both steps happen only on the first
            // request for the position.
            mapFragment.put("" + position, fragment);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public Fragment getFragment(String key) {
        return mapFragment.get(key);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title falls back to the position number as text.
        return titles != null && position < titles.length ? titles[position] : "" + position;
    }
    @Override
    public int getCount() {
        // Non-empty titles give the count, otherwise the cache size does.
        return titles != null && titles.length > 0 ? titles.length : mapFragment.size();
    }


}
