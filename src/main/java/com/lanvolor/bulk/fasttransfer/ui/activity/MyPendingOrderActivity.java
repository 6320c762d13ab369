/*
 * Shows the user's pending orders on two tabs, sell orders and pay orders, each a fragment in a
 * view pager joined to a sliding tab bar. Tab colors come from BLDZStyleUtil, and the tradeType
 * extra picks the starting tab.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.TradeEnsureAdapter;
import com.lanvolor.bulk.fasttransfer.ui.fragment.PendPayOrderFragment;
import com.lanvolor.bulk.fasttransfer.ui.fragment.PendSellOrderFragment;
import com.ralvato.naka.annotations.SingleClick;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的挂单
 */
@Route(path = "/fasttransfer/myPendingOrderActivity")
public class MyPendingOrderActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.bldz_tab_layout)
    SlidingTabLayout tabLayout;
    private String isTradeInfo = "";
    private String tradeType;
    private List<Fragment> fragments = new ArrayList<>();
    private TradeEnsureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pend_order);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Sets the title, colors the tab bar, reads the extras, builds both fragments, joins pager and
     * tabs, and then selects the starting tab.
     */
    private void initData() {
        tvTitle.setText(getResources().getString(R.string.my_pend_order));
        isTradeInfo = getIntent().getStringExtra("isTradeInfo");
        tabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        tabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        tabLayout.setDividerColor(BLDZStyleUtil.getColor());

        Intent intent = getIntent();
        if (intent != null) {
            tradeType = intent.getStringExtra("tradeType");
        }

        String[] titles = {getResources().getString(R.string.sell_order),
                getResources().getString(R.string.pay_order)};
        // The offscreen limit equals the tab count, so both fragments are kept while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        fragments.add(new PendSellOrderFragment());
        fragments.add(new PendPayOrderFragment());
        // Fragments and titles are matched by index: 0 is sell orders, 1 is pay orders.
        adapter  = new TradeEnsureAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        // tradeType "1" opens the pay order tab; any other value, including a missing extra, opens
        // the sell order tab.
        if ("1".equals(tradeType)) {
            tabLayout.setCurrentTab(1);
        } else {
            tabLayout.setCurrentTab(0);
        }

    }

    /**
     * The back button closes the screen.
     */
    @OnClick(R.id.tv_back)
    @SingleClick
    public void onViewClicked() {
        finish();
    }
}
