/*
 * Supplies a ViewPager whose pages depend on whether the column in data is subscribed. When
 * isSubscribe is "0" there are three pages: a CordovaFragment showing the column's intro web page,
 * a probation article list and a subscription page. Any other value gives two pages: the same
 * intro page and the full article list. Built fragments are cached by position string in
 * mapFragment. Page count and titles come from the titles array.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.bean.BLDZSpecialColumnInfo;
import com.velnevik.icolleague2.browser.fragment.CordovaFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZArticleListFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZProbationArticleFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZSubscriptionFragment;
import com.velnevik.util.BLDZConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class BLDZSpecialCloumnAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;
    private Map<String, Fragment> mapFragment = new HashMap<>();

    /**
     * getItem reads isSubscribe and columnId from this, so it must be set before any page is
     * built.
     */
    private BLDZSpecialColumnInfo data;

    /**
     * With empty titles, getCount is mapFragment.size(), which starts at 0, so the pager asks for
     * no pages at first.
     */
    public BLDZSpecialCloumnAdapter(FragmentManager fm) {
        super(fm);
        titles = new String[0];
    }

    public BLDZSpecialCloumnAdapter(FragmentManager fm, String[] titles, BLDZSpecialColumnInfo data) {
        super(fm);
        this.titles = titles;
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {

        // Unlike a fresh getItem call, a cached fragment keeps the page set chosen when it was
        // first built, even if data changes later.
        Fragment fragment = mapFragment.get(position + "");

        if (fragment == null) {

            // Only the exact string "0" selects the three-page set. isSubscribe must not be null
            // because equals is called on it.
            if (data.isSubscribe.equals("0")) {     //没订阅

                switch (position) {
                    case 0:
                        fragment = new CordovaFragment();
                        // The intro URL is the web-page domain plus a fixed path and the column
                        // id. For example, columnId 12 gives domain +
                        // "html/column-introduce.html?columnid=12".
                        String domain = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX);
                        String url = domain + "html/column-introduce.html?columnid=" + data.columnId;
                        ((CordovaFragment) fragment).setOpenPage(url);
                        break;
                    case 1:
                        // Both article fragments receive the whole column info object through
                        // their newInstance factories.
                        fragment = BLDZProbationArticleFragment.newInstance(data);
                        break;
                    case 2:
                        fragment = BLDZSubscriptionFragment.newInstance(data);
                        break;
                }
            } else {    //已订阅
                switch (position) {
                    case 0:
                        fragment = new CordovaFragment();
                        String domain = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX);
                        String url = domain + "html/column-introduce.html?columnid=" + data.columnId;
                        ((CordovaFragment) fragment).setOpenPage(url);
                        break;
                    case 1:
                        fragment = BLDZArticleListFragment.newInstance(data);
                        break;
                }
            }
            // The fragment is stored even when the position matched no case, so later calls return
            // the same result.
            mapFragment.put(position + "", fragment);
        }

        return fragment;
    }

    /**
     * The key is the position as a string. The map holds the fragments that getItem built, since
     * instantiateItem is not overridden here.
     */
    public Fragment getFragment(String key) {
        return mapFragment.get(key);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position beyond the titles falls back to its number as text.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return position + "";
    }

    @Override
    public int getCount() {
        // With no titles, the count is the number of fragments cached so far.
        if (titles != null && titles.length > 0) {
            return titles.length;
        }
        return mapFragment.size();
    }
}
