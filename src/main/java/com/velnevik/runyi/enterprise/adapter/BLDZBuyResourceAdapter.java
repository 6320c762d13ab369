/*
 * Serves four list pages of purchase resources, one fragment class per position from 0 to 3. Each
 * fragment is created on first request, given a Bundle holding the page type under "pageType", and
 * cached in a map keyed by the position as text. getFragment returns the cached instance for such
 * a key. The title array sets the page count, falling back to the number of cached fragments when
 * there are no titles.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceAllListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceCheckPendingListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceHasdoListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceTodoListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 采购资源页面adapter
 */
public class BLDZBuyResourceAdapter extends FragmentStatePagerAdapter {

    /**
     * Keys are the position as text, e.g. "2" for the check-pending page, matching what
     * getFragment expects.
     */
    private Map<String, Fragment> mFragmentMap = new HashMap<>();
    /**
     * 页面标题
     */
    private String[] mTitles;

    /**
     * 页面类型
     */
    private String pageType;

    /**
     * <p>构造方法</p>
     *
     * @param fm FragmentManager
     * @param titles 页面标题
     * @param pageType 页面类型，传给各子页面
     */
    public BLDZBuyResourceAdapter(FragmentManager fm, String[] titles, String pageType) {
        super(fm);
        mTitles = titles;
        // The same page type is handed to every fragment this adapter creates.
        this.pageType = pageType;
    }

    @Override
    public Fragment getItem(int position) {
        // Any fragment already cached for this position is returned, so each position is created
        // at most once per adapter.
        Fragment fragment = mFragmentMap.get("" + position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new BLDZMyBuyResourceAllListFragment();
                    break;
                case 1:
                    fragment = new BLDZMyBuyResourceTodoListFragment();
                    break;
                case 2:
                    fragment = new BLDZMyBuyResourceCheckPendingListFragment();
                    break;
                case 3:
                    fragment = new BLDZMyBuyResourceHasdoListFragment();
                    break;
                default:
                    break;
            }
            
            // Arguments are set right after construction, before the pager adds the fragment,
            // because a fragment's arguments cannot be replaced once it has been added and its
            // state saved.
            Bundle bundle = new Bundle();
            bundle.putString("pageType",pageType);
            fragment.setArguments(bundle);

            mFragmentMap.put("" + position, fragment);
        }
        return fragment;
    }

    public Fragment getFragment(String keys) {
        return mFragmentMap.get(keys);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Past the end of the titles the position number is the title, e.g. "4" for a fifth page.
        return (mTitles != null && position < mTitles.length) ? mTitles[position] : "" + position;
    }

    @Override
    public int getCount() {
        // With titles present the count is their length, so four titles give the four fragment
        // pages.
        return (mTitles != null && mTitles.length > 0) ? mTitles.length : mFragmentMap.size();
    }
}
