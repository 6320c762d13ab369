/*
 * Hosts three circle lists in a ViewPager with a sliding tab strip, labelled recommended, popular
 * and newest. Views are bound with ButterKnife in onCreate and unbound in onDestroy. Back closes
 * the screen, and the create button opens the "/hub/circle/create" route through ARouter.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.vp.HubCircleListVpAdapter;
import com.ralvato.framework.mvp.SwipeBackAppCompatActivity;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * @Description : 创智平台 - 圈子
 */
@Route(path = "/hub/circle")
public class HubCircleActivity extends SwipeBackAppCompatActivity {
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;

    PagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_circle);
        unbinder = ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initEvent() {

    }

    private void initData() {
        String[] mTitles = {"推荐圈子", "热门圈子", "最新圈子"};
        // The adapter gets the page count from the titles array (3), and the tab layout labels the
        // pages in that same order.
        pagerAdapter = new HubCircleListVpAdapter(getSupportFragmentManager(), mTitles.length);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager,mTitles);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate once the activity is gone.
        unbinder.unbind();
    }
    @OnClick({R.id.back_iv, R.id.create_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.create_iv:
                // 圈子创建页面
                ARouter.getInstance()
                        .build("/hub/circle/create")
                        .greenChannel()
                        .navigation();
                break;
        }
    }
}
