package com.lanvolor.bulk.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationPriceWindowFragment;

/**
 * 首页价格视窗的页面: 一页, 即资讯价格视窗频道 (JGSC)
 */
public class PriceWindowFragmentAdapter extends FragmentStatePagerAdapter {

    /** 资讯频道中价格视窗的频道编码 */
    private static final String CHANNEL_PRICE_WINDOW = "JGSC";

    public PriceWindowFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new BLDZBLDZInformationPriceWindowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_code", CHANNEL_PRICE_WINDOW);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
