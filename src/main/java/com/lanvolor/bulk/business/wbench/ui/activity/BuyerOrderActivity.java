/*
 * Shows the buyer order list as a swipe-back screen, with a sliding tab bar over a ViewPager that
 * BuyerOrderPagerAdapter fills with one page per tab title. onCreate sets the layout, reads the
 * tab to open from the "tab_position" extra (default 0), then binds the views, attaches the
 * adapter and selects that page, in that order.
 */
package com.lanvolor.bulk.business.wbench.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.business.wbench.adapter.vp.BuyerOrderPagerAdapter;
import com.ralvato.framework.mvp.SwipeBackAppCompatActivity;
import com.flyco.tablayout.SlidingTabLayout;

@Route(path = "/transaction/workbench/buyer_order_new")
public class BuyerOrderActivity extends SwipeBackAppCompatActivity {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The page count given to the adapter is this array's length (4), and setViewPager pairs each
     * title with a page by index, so these indexes are the values tab_position uses.
     */
    String[] tabTitles = new String[]{"全部", "代付款", "待提货", "待验票"};
    // 是哪一个tab过来的
    private int tabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workbench_buyerorder);
        // 是哪一个tab过来的
        tabPosition = getIntent().getIntExtra("tab_position", 0);
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    private void initData() {
        viewPager.setAdapter(new BuyerOrderPagerAdapter(getSupportFragmentManager(),
                tabTitles.length));
        tabLayout.setViewPager(viewPager, tabTitles);
        // Must run after setAdapter, because ViewPager ignores a selection while it has no
        // adapter.
        viewPager.setCurrentItem(tabPosition);
    }

    private void initEvent() {
    }
}
