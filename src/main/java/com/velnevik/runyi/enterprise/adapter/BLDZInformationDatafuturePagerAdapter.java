package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationDataFutureChildFragment;

/**
 * 资讯-期货数据：每个交易所一页，顺序与 R.array.information_datafuture_exchange 一致
 * （上期所 SHFE、大商所 DCE、郑商所 ZCE）
 */
public class BLDZInformationDatafuturePagerAdapter extends FragmentStatePagerAdapter {

    private static final String[] EXCHANGE_CODES = {"SHFE", "DCE", "ZCE"};

    public BLDZInformationDatafuturePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return BLDZBLDZInformationDataFutureChildFragment.newInstance(EXCHANGE_CODES[position]);
    }

    @Override
    public int getCount() {
        return EXCHANGE_CODES.length;
    }
}
