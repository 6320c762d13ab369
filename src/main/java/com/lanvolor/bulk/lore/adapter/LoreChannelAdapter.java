/*
 * Builds and caches one pager fragment per channel tab. The fragment class comes from the
 * channel's item code, and each fragment gets the channel code and the current search key as
 * arguments. Fragments are kept in a map keyed by position as a string, so getItem creates each at
 * most once and getFragment can hand the cached instance to callers. Page titles and the page
 * count come from the channel list.
 */
package com.lanvolor.bulk.lore.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.lanvolor.bulk.lore.entity.LoreChannelEntity;
import com.lanvolor.bulk.lore.ui.fragment.BusinessNoSearchFragment;
import com.lanvolor.bulk.lore.ui.fragment.FuturesFragment;
import com.lanvolor.bulk.lore.ui.fragment.InfoBusinessNoFragment;
import com.lanvolor.bulk.lore.ui.fragment.MarketLiveFragment;
import com.lanvolor.bulk.lore.ui.fragment.NormalListFragment;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe : 知识库频道TAB页面数据源适配器
 */
public class LoreChannelAdapter extends FragmentPagerAdapter {
    private final List<LoreChannelEntity.ChannelItemEntity> mChannelList;
    private Context mContext;
    private String mSearchKey;

    /**
     * Keys are positions converted to strings, the same form getFragment expects, e.g. "2" for the
     * third tab.
     */
    private Map<String, Fragment> mapFragment = new HashMap<>();

    public LoreChannelAdapter(FragmentManager fm) {
        super(fm);
        mChannelList = new ArrayList<>();
    }

    public LoreChannelAdapter(FragmentManager fm, List<LoreChannelEntity.ChannelItemEntity> channelList, Context context) {
        super(fm);
        mChannelList = channelList;
        this.mContext = context;
    }

    /**
     * The key is read only when a fragment is first built, so a key set after a position's
     * fragment exists never reaches that fragment.
     */
    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mapFragment.get("" + position);
        if (fragment == null) {
            // A null item code throws here, because a switch on a String dereferences it.
            switch (mChannelList.get(position).itemCode) {
                case "DKS":
                    // An empty cached token picks the search fragment; any other token picks the
                    // business fragment.
                    if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                        fragment = new BusinessNoSearchFragment();
                    } else {
                        fragment = new InfoBusinessNoFragment();
                    }
                    // Returning here skips the arguments bundle and the map. This position gets a
                    // new fragment on every call, and getFragment returns null for it.
                    return fragment;
                case "ZB":
                    fragment = new MarketLiveFragment();
                    break;
                case "QH":
                    fragment = new FuturesFragment();
                    break;
                default:
                    fragment = new NormalListFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("channel_code", mChannelList.get(position).itemCode);
            bundle.putString("search_code", mSearchKey);
            fragment.setArguments(bundle);
            mapFragment.put("" + position, fragment);
        }
        return fragment;
    }

    public Fragment getFragment(String position) {
        return mapFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Positions past the end of the list use their index as the title, e.g. "5".
        return mChannelList != null && position < mChannelList.size() ? mChannelList.get(position).itemName : (position + "");
    }

    @Override
    public int getCount() {
        // With a null or empty channel list, the count falls back to the number of cached
        // fragments, which is zero for a new adapter.
        return mChannelList != null && mChannelList.size() > 0 ? mChannelList.size() : mapFragment.size();
    }
}
