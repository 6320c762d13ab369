/*
 * Hosts the per-exchange futures pages: a segment tab bar whose labels come from a string array
 * sits above a NoScrollViewPager whose pages come from BLDZInformationDatafuturePagerAdapter.
 * Tapping a tab moves the pager, and a page selection moves the tab highlight, with the same index
 * used on both sides. Tab colors are all taken from BLDZStyleUtil, and the channel code is read
 * from the arguments when the view is built.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvolor.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationDatafuturePagerAdapter;
import com.velnevik.runyi.enterprise.view.viewpager.NoScrollViewPager;

public class BLDZBLDZInformationDataFutureFragment extends BLDZInformationBaseFragment
{

    private NoScrollViewPager mViewPager;//viewpager

    private SegmentTabLayout mTablayout;//切换标

    private String mChannelCode; //频道编码
    private BLDZInformationDatafuturePagerAdapter mPagerAdapter;//页面adapter

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // initView must run before initData, because initData uses both views it looks up.
        View view = inflater.inflate(R.layout.bldz_fragment_information_datafuture, null);
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initListener()
    {

    }

    private void initView(View view)
    {
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.bldz_information_datafuture_viewpager);
        mTablayout = (SegmentTabLayout) view.findViewById(R.id.bldz_information_datafuture_exchange_stb);
    }

    private void initData()
    {
        // Expects the "channel_code" argument; getArguments must not be null here.
        mChannelCode = getArguments().getString("channel_code");
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mPagerAdapter = new BLDZInformationDatafuturePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        // The divider, the unselected text and the indicator all use the same style color.
        mTablayout.setDividerColor(BLDZStyleUtil.getColor());
        mTablayout.setTextUnselectColor(BLDZStyleUtil.getColor());
        mTablayout.setIndicatorColor(BLDZStyleUtil.getColor());
        // Tab count comes from this array while page count comes from the adapter, and positions
        // pass straight between them, so tab i always selects page i.
        mTablayout.setTabData(getResources().getStringArray(R.array.information_datafuture_exchange));//加载原始数据

        mTablayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                // Changes the page on a tap; reselecting the current tab does nothing.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position)
            {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {

                // Keeps the tab highlight on the page that is now shown.
                mTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }
}
