/*
 * Shows the topic screen as three swipeable fragment pages under a sliding tab bar: hot,
 * recommended and followed topics. The titles array and the fragments list are matched by index. A
 * tab listener moves the pager and a page listener moves the tab, so the two stay in step whether
 * the user taps or swipes.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BldzCircleAdapter;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzFindConcertTopicFragment;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzFindHotTopicFragment;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzFindRecommendedTopicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题--热门
 */
public class BldzFindHotTopicActivity extends BaseActivity {
    private TextView mTitleTv;
    private TextView mLeftTv;
    private TextView rightTv;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private BldzCircleAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_bldz_find_hot_topic);
        initview();
        initData();
    }

    private void initview() {
        mTitleTv = (TextView) this.findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) this.findViewById(R.id.header_bar_tv_back);
        rightTv = (TextView) this.findViewById(R.id.header_bar_tv_more);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(BLDZStyleUtil.getColor());
        mTabLayout = (SlidingTabLayout) this.findViewById(R.id.bldz_circle_tab_layout);
        mViewPager = (ViewPager) this.findViewById(R.id.pager);
        // The indicator, selected text and divider all take the same color from
        // BLDZStyleUtil.getColor.
        mTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData() {
        mTitleTv.setText("话题");
        mLeftTv.setVisibility(View.VISIBLE);

        // Index i here labels fragments.get(i), so a new tab needs a title and a fragment added at
        // the same position.
        String[] mTitles = {
                "热门话题",
                "推荐话题",
                "关注话题"};
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new BldzFindHotTopicFragment());
        fragments.add(new BldzFindRecommendedTopicFragment());
        fragments.add(new BldzFindConcertTopicFragment());

        // BldzCircleAdapter takes the fragment list and the support FragmentManager; the pager
        // must have this adapter before setViewPager is called below.
        mAdapter = new BldzCircleAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);

        // Binds the tabs to the pager's pages using mTitles as labels.
        mTabLayout.setViewPager(mViewPager, mTitles);
        mViewPager.setCurrentItem(0);

        // Tapping tab 2 calls setCurrentItem(2); tapping a tab that is already selected does
        // nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Swiping to a page selects its tab; scroll offsets and scroll state are not used.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
