/*
 * Supplies the shop tabs of an enterprise page. Position 0 is the shop index, 1 is a sell search,
 * 2 is a buy search and 3 is bidding. Each new fragment gets a shared Bundle holding the tab index
 * 0, the member id as customer id, a no-search flag and the trade name, and is then cached under
 * its position string. The index fragment also receives the member id, store id and trade name
 * through setArgs.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchBuyFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchSellFragment;
import com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseShopIndexFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业详情Tab适配器
 */
public class BLDZEnterpriseShopAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();
    private String mMemberId;
    private String mStoreId;
    /**
     * Starts as an empty string, so the one-argument constructor passes "" for tradeName while the
     * member and store ids stay null.
     */
    private String tradeName = "";

    public BLDZEnterpriseShopAdapter(FragmentManager fm) {
        super(fm);
        this.titles = new String[0];

    }

    /**
     * memberId later becomes "customerId" in every tab's arguments, and storeId reaches only the
     * index tab through setArgs.
     */
    public BLDZEnterpriseShopAdapter(FragmentManager fm, String[] titles, String memberId,
                                     String storeId,String tradeName) {
        super(fm);
        this.titles = titles;
        this.mMemberId = memberId;
        this.mStoreId = storeId;
        this.tradeName=tradeName;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the cached instance when one exists, so arguments are set only once per
        // position.
        Fragment fragment = mapFragment.get("" + position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    fragment = new BLDZEnterpriseShopIndexFragment();
                    ((BLDZEnterpriseShopIndexFragment) fragment).setArgs(mMemberId, mStoreId, tradeName);
                    break;
                case 1:
                    fragment = new BLDZSearchSellFragment();
                    // The sell and buy tabs use the same arguments and are told apart only by
                    // "pageType" being "Sell" or "Buy".
                    bundle.putString("pageType", "Sell");
                    break;
                case 2:
                    fragment = new BLDZSearchBuyFragment();
                    bundle.putString("pageType", "Buy");
                    break;
                case 3:
                    fragment = new BLDZEbiddingFragment();
                    break;
            }
            // Written after the switch, so all four tabs receive these keys. For example, the
            // bidding tab gets only these four entries and nothing specific to itself.
            bundle.putInt("pageTab", 0);
            bundle.putString("customerId", mMemberId);
            bundle.putBoolean("isHasSearch", false);
            bundle.putString("tradeName", tradeName);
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
        // Returns the title when one exists, otherwise the position number as text.
        return titles != null && position < titles.length ? titles[position] : "" + position;
    }

    @Override
    public int getCount() {
        // The title count wins when titles are present, otherwise the cache size is used.
        return titles != null && titles.length > 0 ? titles.length : mapFragment.size();
    }
}
