/*
 * Shows a company introduction with three tabs (basic info, news, certification), whose pages come
 * from BLDZEnterpriseInfoAdapter. The adapter is given the member and store ids from the intent.
 * onCreate resets the tab index to 0 before initView reads the extras. Then initTabLayout builds
 * the adapter with those ids and links the tab strip. initData sets the title and wires the back
 * button.
 */
package com.velnevik.runyi.enterprise.activity.store;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZEnterpriseInfoAdapter;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 企业信息
 */

public class EnterpriseInfoActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mBackTv;
    private CustomViewPager mViewPager;
    private BLDZEnterpriseInfoAdapter mAdapter;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Tab selected by initTabLayout; it is always 0 here, so the screen opens on the first tab.
     */
    private int mCurrentItem;
    /**
     * Stays "" when the extra is missing or empty, and that empty id is what the adapter receives.
     */
    private String memberId = "";
    private String storeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_enterprise_info);
        mCurrentItem = 0;
        initView();
        initData();
    }

    private void initView() {
        // The ids must be read before initTabLayout, because the adapter takes them when it is
        // built.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("extra_memberId"))) {
            memberId = this.getIntent().getStringExtra("extra_memberId");
        }
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("storeId"))) {
            storeId = this.getIntent().getStringExtra("storeId");
        }
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mViewPager = (CustomViewPager) findViewById(R.id.bldz_enterprise_pager);
        // With three pages, keeping two offscreen pages on each side keeps every tab's page alive
        // while switching.
        mViewPager.setOffscreenPageLimit(2);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.bldz_enterprise_tab_layout);
        initTabLayout();

        // Indicator, selected text and divider all use the same style colour.
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());

        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());

        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());


        // Sets the swipe-back scroll threshold to 0.15; the listener's callbacks are empty.
        getSwipeBackLayout().setScrollThresHold(0.15f);
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    private void initTabLayout() {
        String[] mTitles = new String[]{"基本信息", "企业新闻", "认证信息"};
        mAdapter = new BLDZEnterpriseInfoAdapter(getSupportFragmentManager(), mTitles, memberId, storeId);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter, so the tab strip takes its titles and count from the adapter.
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setCurrentTab(mCurrentItem);
    }

    private void initData() {
        mTitleTv.setText("公司介绍");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
