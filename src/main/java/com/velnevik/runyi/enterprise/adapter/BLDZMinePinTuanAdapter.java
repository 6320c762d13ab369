/*
 * Pager adapter for four group-buy pages. It creates each fragment lazily in getItem and caches it
 * by position string, and it overrides destroyItem so pages are not torn down.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanAllFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanEndFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanInProgressFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanWaitPublishFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZMinePinTuanAdapter extends FragmentStatePagerAdapter {
    private final String[] mTitles;
    /**
     * Cache keyed by position written as a string, such as "3".
     */
    private Map<String, Fragment> mFragmentMap = new HashMap<>();

    public BLDZMinePinTuanAdapter(FragmentManager fm) {
        super(fm);
        // With the empty titles array, getCount falls back to four and each page's title is its
        // position number.
        mTitles = new String[]{};
    }

    public BLDZMinePinTuanAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is reused, so each position maps to a single instance for this
        // adapter's lifetime.
        Fragment fm = mFragmentMap.get("" + position);
        if (fm == null) {
            switch (position) {
                case 0:
                    fm = new BLDZMinePinTuanAllFragment();
                    break;
                case 1:
                    fm = new BLDZMinePinTuanWaitPublishFragment();
                    break;
                case 2:
                    fm = new BLDZMinePinTuanInProgressFragment();
                    break;
                case 3:
                    fm = new BLDZMinePinTuanEndFragment();
                    break;
            }
            mFragmentMap.put("" + position, fm);
        }
        return fm;
    }


    @Override
    public int getCount() {
        // With no titles, the count is the four group-buy pages.
        return mTitles != null && mTitles.length > 0 ? mTitles.length : 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, with no titles the page at position 2 is titled "2".
        return mTitles != null && position < mTitles.length ? mTitles[position] : position + "";
    }

    // Cached fragments are kept, so pages are never destroyed.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
