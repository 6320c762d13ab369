package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationPriceWindowAbssmeChildFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationPriceWindowChildFragment;

/**
 * 资讯-行情报价：两页，顺序与 R.array.information_price_window 一致（价格走势、价格指数）
 */
public class BLDZInformationPriceWindowPagerAdapter extends FragmentStatePagerAdapter {

    private static final int PAGE_COUNT = 2;

    public BLDZInformationPriceWindowPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return BLDZBLDZInformationPriceWindowChildFragment.newInstance("");
        }
        return BLDZBLDZInformationPriceWindowAbssmeChildFragment.newInstance("");
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
