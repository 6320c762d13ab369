/*
 * Shows the group buys the user has joined on four tabs (all, in progress, waiting to confirm,
 * ended) in a CustomViewPager driven by a SlidingTabLayout. The screen can be opened through its
 * route path, and it starts on the tab in the "tabIndex" extra, defaulting to the first. The
 * header shows the title and a back button that finishes the screen. Tab taps and pager swipes
 * stay in step through the tab layout's link to the pager.
 */
package com.velnevik.runyi.enterprise.activity.pintuan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZMyJoinedPinTuanAdapter;

/**
 * @描述 我参与的拼团
 */
@Route(path = "/transaction/workbench/taking_pintuan")
public class BLDZMyJoinedPinTuanActivity extends BaseActivity {

    //头部
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;

    private SlidingTabLayout stl_joined_pintuan_tab; //滑动tab
    private CustomViewPager cvp_joined_pintuan; //切换加载页面
    /**
     * Builds one page per title; the four titles here set the tab count.
     */
    private BLDZMyJoinedPinTuanAdapter mJoinedPinTuanAdapter; //我参与的拼团 Adapter
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_my_joined_pintuan);
        initView();
        initData();
    }

    private void initView() {
        //设置头部
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);

        //tablayout
        stl_joined_pintuan_tab = (SlidingTabLayout) findViewById(R.id.stl_joined_pintuan_tab);
        //viewpager
        cvp_joined_pintuan = (CustomViewPager) findViewById(R.id.cvp_joined_pintuan);

    }

    private void initData() {
        //设置头部
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_my_joined_pintuan_title));
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLDZMyJoinedPinTuanActivity.this.finish();
            }
        });
        //获取tab下标
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        //设置标题
        String[] mTitles = new String[]{
                getString(R.string.bldz_my_joined_pintuan_all), //全部
                getString(R.string.bldz_my_joined_pintuan_in_progress), //拼团中
                getString(R.string.bldz_my_joined_pintuan_wait_sure), //待确认
                getString(R.string.bldz_my_joined_pintuan_end) //拼团结束
        };
        mJoinedPinTuanAdapter = new BLDZMyJoinedPinTuanAdapter(getSupportFragmentManager(), mTitles);
        // Keeps two pages on each side of the current one alive, so a switch between neighboring
        // tabs need not rebuild those fragments.
        cvp_joined_pintuan.setOffscreenPageLimit(2);
        cvp_joined_pintuan.setAdapter(mJoinedPinTuanAdapter);

        //关联viewpager
        stl_joined_pintuan_tab.setViewPager(cvp_joined_pintuan);
        // Called after setViewPager so the tab strip shows the same starting tab as the pager.
        cvp_joined_pintuan.setCurrentItem(tabIndex);

        //tab选择监听
        stl_joined_pintuan_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager when a tab is tapped; tapping the tab that is already selected
                // does nothing.
                cvp_joined_pintuan.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
