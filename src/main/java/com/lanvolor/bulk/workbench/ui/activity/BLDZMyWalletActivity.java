/*
 * Hosts the wallet screen, which has two segmented tabs kept in step with a pager of
 * BLDZMyWalletAdapter pages, plus three totals filled from MyWallEvent posts on the EventBus. The
 * activity registers with the bus in onCreate and unregisters in onDestroy. init creates and
 * attaches the presenter, then runs initView before initData, because initData uses the tab layout
 * and pager that initView finds. The buttons close the screen, open a search screen, or open a
 * deposit screen with dialog animations.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.adapter.BLDZMyWalletAdapter;
import com.lanvolor.bulk.workbench.contract.BLDZMyWallerContract;
import com.lanvolor.bulk.workbench.contract.impl.BLDZMyWallerPresenterImpl;
import com.lanvolor.bulk.workbench.entity.MyWallerEntity;
import com.lanvolor.bulk.workbench.event.MyWallEvent;
import com.ralvato.framework.mvp.BaseAppCompatActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.activity.fund.BLDZFundSearchActivity;
import com.velnevik.runyi.enterprise.activity.fund.BldzFoundDepositDialogActivity;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <b>Description</b>
 * 钱包账户
 */

public class BLDZMyWalletActivity extends BaseAppCompatActivity<BLDZMyWallerContract.BLDZMyWallerPresenter> implements BLDZMyWallerContract.BLDZMyWallerView {
    @BindView(R.id.fund_record_back)
    ImageView ivBack;
    @BindView(R.id.fund_total_amount)
    TextView mAmount;
    @BindView(R.id.fund_total_income)
    TextView mIncome;
    @BindView(R.id.fund_total_tixian)
    TextView mTixian;
    @BindView(R.id.fund_bottom_tv)
    TextView mFundtv;
    @BindView(R.id.fund_search_tv)
    TextView fundSearchTv;
    private BLDZMyWalletAdapter adapter;
    private CustomViewPager mVierPager;
    private SegmentTabLayout slidingTablayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits onEventMainThread to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        slidingTablayout = (SegmentTabLayout) findViewById(R.id.bldz_my_wallet_layout);
        mVierPager = (CustomViewPager) findViewById(R.id.my_wallet_pager);
        slidingTablayout.setDividerColor(BLDZStyleUtil.getColor());
        slidingTablayout.setTextUnselectColor(BLDZStyleUtil.getColor());
        slidingTablayout.setIndicatorColor(BLDZStyleUtil.getColor());
        // The tab labels come from the my_wallet_type array, while the pager titles are built in
        // initData. The two listeners below map positions one to one between them.
        slidingTablayout.setTabData(getResources().getStringArray(R.array.my_wallet_type));
    }

    public void initData() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("收入记录");
        titles.add("支出记录");
        // The two titles and the fragment manager go to the adapter, which supplies the pager's
        // pages.
        adapter = new BLDZMyWalletAdapter(getSupportFragmentManager(), titles, this);
        mVierPager.setAdapter(adapter);
        // Tab selection moves the pager, and the page listener below moves the tab back, so each
        // control keeps the other at the same index. For example, swiping to page 1 selects tab 1.
        slidingTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVierPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mVierPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                slidingTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnData(MyWallerEntity.DataBean data) {

    }

    @Override
    public void returnDataFail(String message) {

    }

    @Override
    public void returnMore(MyWallerEntity.DataBean dataBean) {

    }

    @Override
    public void returnMoreFail(String message) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bldzmy_wallet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is built once and attached to this view before initView and initData run.
        if (mPresenter == null) {
            mPresenter = new BLDZMyWallerPresenterImpl();
            mPresenter.attachView(this);
        }
        initView();
        initData();
    }

    @OnClick({R.id.fund_bottom_tv, R.id.fund_search_tv, R.id.fund_record_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fund_record_back:
                finish();
                break;
            case R.id.fund_search_tv:
                Intent intent = new Intent(BLDZMyWalletActivity.this, BLDZFundSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.fund_bottom_tv:
                startDepositActivity();
                break;
        }
    }

    private void startDepositActivity() {
        Intent intent = new Intent(this, BldzFoundDepositDialogActivity.class);
        startActivity(intent);
        // Called right after startActivity, this replaces the default window animation with
        // dialog_enter and dialog_exit for this launch only.
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

    /*************************************************
    *EventBus
    ************************************************/
    @Subscribe
    public void onEventMainThread(MyWallEvent event) {
        // A null event is ignored. Otherwise balance, totalIncome and totalExpend each go through
        // insertComma with argument 2 into their TextViews. Because @Subscribe names no thread
        // mode, EventBus calls this on the posting thread, so the event must be posted from the
        // main thread for these TextView updates.
        if (event != null) {
            mAmount.setText(BLDZFormattingUtil.insertComma(event.balance, 2));
            mIncome.setText(BLDZFormattingUtil.insertComma(event.totalIncome, 2));
            mTixian.setText(BLDZFormattingUtil.insertComma(event.totalExpend, 2));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
    }
}
