/*
 * Pager adapter for three PinTuan list pages: position 0 is in progress, 1 is future start and 2
 * is ended. Each page fragment is built once, on its first getItem call, with the current keyword
 * and a fixed publishStat string in its arguments. After that it is served from a position-keyed
 * cache, and because destroyItem does nothing, those fragments are never torn down. The page count
 * and titles come from the titles array when one is given.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanEndFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanFutureStartFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanInProgressFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZPinTuanAdapter extends FragmentStatePagerAdapter {
    private final String[] mTitles;
    /**
     * Maps a position, as a string, to its fragment. A position outside 0..2 stores null, so every
     * request for it runs the switch again and still returns null.
     */
    private Map<String, Fragment> mFragmentMap = new HashMap<>();
    private String mKeyWord;

    public BLDZPinTuanAdapter(FragmentManager fm) {
        super(fm);
        mTitles = new String[]{};
    }

    public BLDZPinTuanAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    /**
     * Only affects pages that are not built yet, because the keyword is copied into the arguments
     * when getItem first creates a fragment. Call this before the pager asks for its pages.
     */
    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive; fragments are cached in mFragmentMap
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragmentMap.get("" + position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // Each case pairs one fragment type with the publishStat string placed in its
            // arguments; all three also receive the same keyword.
            switch (position) {
                case 0:
                    fragment = new BLDZPinTuanInProgressFragment();
                    bundle.putString("keyWord", mKeyWord);
                    bundle.putString("publishStat", "23");
                    break;
                case 1:
                    fragment = new BLDZPinTuanFutureStartFragment();
                    bundle.putString("keyWord", mKeyWord);
                    bundle.putString("publishStat", "21");
                    break;
                case 2:
                    fragment = new BLDZPinTuanEndFragment();
                    bundle.putString("keyWord", mKeyWord);
                    bundle.putString("publishStat", "22");
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                fragment.setArguments(bundle);
            }
            mFragmentMap.put("" + position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Without titles, the count falls back to the three pages that getItem builds.
        return mTitles != null && mTitles.length > 0 ? mTitles.length : 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position beyond the titles array returns the position as text; for example, with two
        // titles, position 2 returns "2".
        return mTitles != null && position < mTitles.length ? mTitles[position] : "" + position;
    }
}
