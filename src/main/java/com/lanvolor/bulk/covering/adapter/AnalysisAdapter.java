package com.lanvolor.bulk.covering.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 数据分析图表页的 ViewPager 适配器, 页序即列表顺序
 */
public class AnalysisAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public AnalysisAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
