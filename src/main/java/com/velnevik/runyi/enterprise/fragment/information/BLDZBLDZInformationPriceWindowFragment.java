/*
 * Shows a segmented tab bar over a pager whose pages come from
 * BLDZInformationPriceWindowPagerAdapter. onCreateView inflates the layout, finds the views, then
 * initData sets up the adapter, tab colors, titles and two listeners. Tapping a tab moves the
 * pager to that index, and selecting a page moves the tab back to match and shows the location
 * label on every page except the first.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationPriceWindowPagerAdapter;
import com.velnevik.runyi.enterprise.view.viewpager.NoScrollViewPager;

/**
 * 行情报价Fragment
 *
 */

public class BLDZBLDZInformationPriceWindowFragment extends BLDZInformationBaseFragment{
    private NoScrollViewPager mViewPager;
    private SegmentTabLayout mTablayout;
    private TextView mTvLocation;

    private BLDZInformationPriceWindowPagerAdapter mPagerAdapter;

    private String mChannelCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bldz_fragment_information_price_window, null);
        // The views must be found before initData runs, since initData uses all three view fields.
        initView(contentView);
        initListener();
        initData();
        return contentView;
    }

    private void initListener() {

    }

    private void initView(View contentView) {
        mViewPager = (NoScrollViewPager) contentView.findViewById(R.id.bldz_information_datafuture_viewpager);
        mTablayout = (SegmentTabLayout) contentView.findViewById(R.id.bldz_information_datafuture_exchange_stb);
        mTvLocation = (TextView) contentView.findViewById(R.id.bldz_information_datafure_location_tv);

    }

    private void initData() {
        // Needs arguments holding a "channel_code" entry; if getArguments() returns null this line
        // throws.
        mChannelCode = getArguments().getString("channel_code");
        mPagerAdapter = new BLDZInformationPriceWindowPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mTablayout.setDividerColor(BLDZStyleUtil.getColor());
        mTablayout.setTextUnselectColor(BLDZStyleUtil.getColor());
        mTablayout.setIndicatorColor(BLDZStyleUtil.getColor());
        // Tab titles come from the information_price_window string array, one tab per entry.
        mTablayout.setTabData(getResources().getStringArray(R.array.information_price_window));
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection drives the pager, and the page listener below then passes the
                // position back to the tab bar.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //viewpage划动事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTablayout.setCurrentTab(position);
                // Index 0 hides the location label, which then takes no layout space; any other
                // index, such as 1, shows it.
                if (position == 0) {
                    mTvLocation.setVisibility(View.GONE);
                } else {
                    mTvLocation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
