/*
 * Main screen of the transfer feature: a segment tab bar switches the pages of a pager filled by
 * TransferAdapter, and the header buttons open related screens through ARouter. The "isFromH5"
 * extra changes how the screen is left: both the back button and system back then start the intent
 * from getHomeActivityIntent before finishing. A "backList" string on EventBus closes the screen,
 * and the registration made in onCreate is undone in onDestroy.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.TransferAdapter;
import com.ralvato.naka.annotations.SingleClick;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.view.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/fasttransfer/transferMainActivity")
public class TransferMainActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.header_bar)
    RelativeLayout headerBar;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.fly_tab)
    SegmentTabLayout tabLayout;
    @BindView(R.id.tv_put_order)
    TextView tvFastPutOrder;
    @BindView(R.id.tv_my_stock)
    TextView tvMyStock;
    @BindView(R.id.tv_add_attention)
    TextView tvAddAttention;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    private TransferAdapter adapter;
    /**
     * Copied from the "isFromH5" extra; when true, leaving the screen starts the home intent
     * instead of only returning to the previous activity.
     */
    private boolean isFromH5Back = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_transfer_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        setListener();
    }

    private void initData() {
        isFromH5Back = getIntent().getBooleanExtra("isFromH5", false);
        String[] title = getResources().getStringArray(R.array.fast_transfer_type);
        tabLayout.setTabData(title);
        adapter = new TransferAdapter(getSupportFragmentManager(), title);
        // The page limit equals the tab count, so every page stays alive while switching.
        viewPager.setOffscreenPageLimit(title.length);
        viewPager.setAdapter(adapter);
        // Only tabFlag "2" changes the start page, to index 1. Tab and pager are set separately
        // because the tab bar moves the pager only through the listener added in setListener,
        // which isn't attached yet.
        String tabFlag = getIntent().getStringExtra("tabFlag");
        if (!TextUtils.isEmpty(tabFlag)) {
            if (TextUtils.equals("2", tabFlag)) {
                tabLayout.setCurrentTab(1);
                viewPager.setCurrentItem(1);
            }
        }
    }

    private void setListener() {
        // The link runs one way only: tab taps move the pager, but no pager listener updates the
        // tab bar.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_add_attention, R.id.tv_put_order, R.id.tv_my_stock, R.id.tv_cancel_order})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Behaves the same as onBackPressed, so both ways out act alike.
                if (isFromH5Back) {
                    Intent intent = getHomeActivityIntent();
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_add_attention:
                ARouter.getInstance().build("/fasttransfer/addAtteintionActivity")
                        .greenChannel()
                        .navigation();
                break;
            case R.id.tv_put_order:
                // Uses the same route and tradeType "2" as the pending-order button in
                // TradeEnsureActivity's share dialog.
                ARouter.getInstance().build("/fasttransfer/myPendingOrderActivity").withString("tradeType", "2").greenChannel().navigation();
                break;

            case R.id.tv_my_stock:
                ARouter.getInstance().build("/fasttransfer/myStorageActivity")
                        .greenChannel()
                        .navigation();
                break;
            case R.id.tv_cancel_order:
                ARouter.getInstance().build("/fasttransfer/myEnsureTradeActivity")
                        .greenChannel()
                        .navigation();
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(String event) {
        // Any other string is ignored.
        if ("backList".equals(event)) {
           this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (isFromH5Back) {
            Intent intent = getHomeActivityIntent();
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
