/*
 * Shows the seller order list as a swipe-back screen, with a sliding tab bar over a ViewPager that
 * SellOrderPagerAdapter fills with one page per title. It inflates activity_workbench_buyerorder
 * and relies on that layout's tab_layout and view_pager ids. It reads no tab extra and selects no
 * page, so the pager opens on its default page.
 */
package com.lanvolor.bulk.business.wbench.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.business.wbench.adapter.vp.SellOrderPagerAdapter;
import com.ralvato.framework.mvp.SwipeBackAppCompatActivity;
import com.flyco.tablayout.SlidingTabLayout;

@Route(path = "/transaction/workbench/sell_order_new")
public class SellOrderActivity extends SwipeBackAppCompatActivity {

    SlidingTabLayout tab_layout;
    ViewPager view_pager;
    String[] tabTitles = new String[]{"全部", "代付款", "待提货", "待验票"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workbench_buyerorder);
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
    }

    private void initData() {
        // The adapter is set first, then setViewPager pairs titles with pages by index.
        view_pager.setAdapter(new SellOrderPagerAdapter(getSupportFragmentManager(),
                tabTitles.length));
        tab_layout.setViewPager(view_pager, tabTitles);
    }

    private void initEvent() {
    }
}
