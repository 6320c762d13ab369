/*
 * Supplies trade-list fragments to a view pager, choosing each page's fragment class from the code
 * stored at that position in the types array rather than from the position itself. Each new
 * fragment gets an argument bundle with its own class name (for all types but 1), plus the child
 * name and search keys given to the constructor. getItem caches fragments by position string, and
 * getFragment reads the same cache. When there are no titles, the page count falls back to how
 * many positions have been cached.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.BLDZBuyerFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZIntentionFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZListingTradeFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZPinTuanFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingSaleFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZTransactionAdapter extends FragmentStatePagerAdapter {

    /**
     * Page titles; when present and non-empty, their length sets the page count.
     */
    private final String[] titles;
    private Map<String, Fragment> mapFragment = new HashMap<>();
    private String mSerchKeys;
    private String itemFragmentNameChild;
    /**
     * Type code for each page, indexed by position; it must have an entry for every position the
     * pager asks for.
     */
    private int[] types;

    public BLDZTransactionAdapter(FragmentManager fm) {
        super(fm);
        titles = new String[0];
    }

    public BLDZTransactionAdapter(FragmentManager fm, String[] titles, String mSerchKeys,String itemFragmentNameChild,int[] types) {
        super(fm);
        this.titles = titles;
        this.mSerchKeys = mSerchKeys;
        this.itemFragmentNameChild = itemFragmentNameChild;
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mapFragment.get("" + position);
        if (fragment == null) {
            Bundle bundle = new Bundle();//创建Bundle对象
            // For example, with types {0, 4}, position 1 builds a BLDZIntentionFragment whose
            // itemFragmentName is "BLDZIntentionFragment". Codes outside 0 to 5 leave the fragment
            // null, so it gets no arguments.
            switch (types[position]) {
                case 0:
                    fragment = new BLDZListingTradeFragment();// 网上交易-上牌交易
                    bundle.putString("itemFragmentName", "BLDZListingTradeFragment");//传递内容
                    break;
                case 1:
                    fragment = new BLDZBuyerFragment();//撮合交易-买方采购
                    break;
                case 2:
                    fragment = new BLDZEbiddingFragment();//竞价交易-买方竞价
                    bundle.putString("itemFragmentName", "BLDZEbiddingFragment");//传递内容
                    break;
                case 3:
                    fragment = new BLDZEbiddingSaleFragment();//竞价交易-卖方竞价
                    bundle.putString("itemFragmentName", "BLDZEbiddingSaleFragment");//传递内容
                    break;
                case 4:
                    fragment = new BLDZIntentionFragment();// 网上交易-托管交易
                    bundle.putString("itemFragmentName", "BLDZIntentionFragment");//传递内容
                    break;
                case 5:
                    fragment = new BLDZPinTuanFragment();//掌上拼团-拼团
                    bundle.putString("itemFragmentName", "BLDZPinTuanFragment");//传递内容
                    break;
                default:
                    break;
            }

            // These two values are added for every type, including type 1, which gets no
            // itemFragmentName.
            bundle.putString("itemFragmentNameChild", itemFragmentNameChild);//传递内容
            bundle.putString("mSerchKeys", mSerchKeys);//传递内容
            if (fragment != null) {
                fragment.setArguments(bundle);
            }

            mapFragment.put("" + position, fragment);
        }

        return fragment;
    }

    public Fragment getFragment(String key) {
        return mapFragment.get(key);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length
                ? titles[position]
                : "" + position;
    }

    @Override
    public int getCount() {
        // Titles take priority; without them, the count equals the number of cached positions, so
        // it grows only as getItem is called.
        return titles != null && titles.length > 0 ? titles.length : mapFragment.size();
    }
}
