/*
 * Shows the user's coupons in three swipeable tabs (available, used, expired), with a count badge
 * on each tab. init binds the views, builds the pager and opens the tab given by the launching
 * intent. It then calls the presenter's getMyCouponsCount and updateCouponsLooked. The presenter
 * answers through returnCouponsCount, which shows each badge and styles it with setCouponCount. A
 * WorkCouponEvent with isRefresh set repeats both presenter calls, and the EventBus registration
 * made in init is removed in onDestroy.
 */
package com.lanvolor.bulk.workbench.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.TradeEnsureAdapter;
import com.lanvolor.bulk.workbench.coupon.contract.DiscountCouponContract;
import com.lanvolor.bulk.workbench.coupon.contract.impl.DiscountCouponPresenterImpl;
import com.lanvolor.bulk.workbench.coupon.entity.CouponCountEntity;
import com.lanvolor.bulk.workbench.coupon.entity.CouponDotEntity;
import com.lanvolor.bulk.workbench.coupon.event.WorkCouponEvent;
import com.lanvolor.bulk.workbench.coupon.fragment.AvailableCouponsFragment;
import com.lanvolor.bulk.workbench.coupon.fragment.ExpiredCouponsFragment;
import com.lanvolor.bulk.workbench.coupon.fragment.UsedCouponsFragment;
import com.ralvato.framework.mvp.BaseAppCompatActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.velnevik.icolleague2.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/work/couponsactivity")
public class DiscountCouponActivity extends BaseAppCompatActivity<DiscountCouponContract.DiscountCouponPresenter> implements DiscountCouponContract.DiscountCouponView {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String isTradeInfo = "";
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.bldz_tab_layout)
    SlidingTabLayout tabLayout;
    private TradeEnsureAdapter adapter;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    private TradeEnsureAdapter tradeEnsureAdapter;


    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before initView and initData run, because they use tvTitle,
        // viewPager and tabLayout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // A presenter is created and attached here only when the base class has not already
        // supplied one.
        if (mPresenter == null) {
            mPresenter = new DiscountCouponPresenterImpl();
            mPresenter.attachView(this);
        }
        initView();
        initData();
        mPresenter.getMyCouponsCount(this);
        mPresenter.updateCouponsLooked(this);
    }

    /**
     * No thread mode is given, so EventBus delivers this on whichever thread posts the event. Only
     * events with isRefresh set trigger the reload.
     */
    @Subscribe
    public void onEventMainThread(WorkCouponEvent event) {
        if (event.isRefresh) {
            mPresenter.getMyCouponsCount(this);
            mPresenter.updateCouponsLooked(this);
        }
    }

    private void initData() {
        Intent intent1 = getIntent();
        int index = 0;
        if (intent1 != null) {
            // The caller picks the opening tab with the "index" extra. Without it, the first tab
            // (0) is shown.
            index = intent1.getIntExtra("index", 0);
        }
        String[] titles = {"可用", "已用", "过期"};
        // A limit equal to the tab count (3) keeps every coupon fragment alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(titles.length);
        // Fragment order must match the titles and the badge positions 0, 1 and 2 used in
        // returnCouponsCount.
        fragments.add(new AvailableCouponsFragment());
        fragments.add(new UsedCouponsFragment());
        fragments.add(new ExpiredCouponsFragment());
        adapter = new TradeEnsureAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The pager needs its adapter before the tab layout is linked to it. Selecting the tab
        // comes last, so the index applies to tabs that already exist.
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(index);

    }

    private void initView() {
        tvTitle.setText("我的优惠券");


    }

    @OnClick({R.id.tv_back})
    @SingleClick
    public void OnClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_back:
                finish();
                break;
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_discount_coupon;
    }


    @Override
    public void toastShow(@NonNull String s) {

    }

    @Override
    public void returnCouponsCount(final CouponCountEntity couponCountEntity) {
        // Each count arrives as a decimal integer string, and a null or empty count leaves its
        // badge untouched. Tab 0 holds available coupons, tab 1 used and tab 2 overdue.
        if (couponCountEntity != null) {
            CouponCountEntity.DataBean data = couponCountEntity.getData();
            String available = data.getAvailable();
            final String overdue = data.getOverdue();
            String used = data.getUsed();
            if (available != null && !TextUtils.isEmpty(available)) {
                tabLayout.showMsg(0, Integer.parseInt(available));
                tabLayout.setMsgMargin(0, 22, 12);
                final MsgView avalableMsgView = tabLayout.getMsgView(0);
                if (avalableMsgView != null) {
                    setCouponCount(available, avalableMsgView);
                }
            }
            if (overdue != null && !TextUtils.isEmpty(overdue)) {
                tabLayout.showMsg(2, Integer.parseInt(overdue));
                tabLayout.setMsgMargin(2, 21, 12);
                final MsgView expiredMsgView = tabLayout.getMsgView(2);
                if (expiredMsgView != null) {
                    setCouponCount(overdue, expiredMsgView);
                }
            }
            if (used != null && !TextUtils.isEmpty(used)) {
                // Unlike the other two tabs, the used badge is shown only when its MsgView already
                // exists.
                final MsgView usedMsgView = tabLayout.getMsgView(1);
                if (usedMsgView != null) {
                    tabLayout.showMsg(1, Integer.parseInt(used));
                    tabLayout.setMsgMargin(1, 21, 12);
                    setCouponCount(used, usedMsgView);
                }
            }
        }
    }

    @Override
    public void returnCouponsLooked(CouponDotEntity couponDotEntity) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the destroyed activity stops receiving
        // WorkCouponEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restyles a tab badge after showMsg, based on how many digits the count string has. A single
     * digit such as "7" stays visible with padding 15, and a single "0" hides the badge. Two
     * digits such as "12" keep padding 15, while three or more such as "120" get the narrower
     * horizontal padding 8. Text size is always 8. For two or more digits, the visibility set by
     * showMsg is left as it is.
     */
    public void setCouponCount(String available, MsgView avalableMsgView) {
        avalableMsgView.setBackgroundColor(getResources().getColor(R.color.bluea1));
        switch (available.length()) {
            case 1:
                if (Integer.parseInt(available) != 0) {
                    avalableMsgView.setVisibility(View.VISIBLE);
                    avalableMsgView.setPadding(15, 5, 15, 5);
                    avalableMsgView.setTextSize(8);
                } else {
                    avalableMsgView.setVisibility(View.GONE);
                    avalableMsgView.setPadding(15, 5, 15, 5);
                    avalableMsgView.setTextSize(8);
                }
                break;
            case 2:
                avalableMsgView.setPadding(15, 5, 15, 5);
                avalableMsgView.setTextSize(8);
                break;
            case 3:
                avalableMsgView.setPadding(8, 5, 8, 5);
                avalableMsgView.setTextSize(8);
                break;
            default:
                avalableMsgView.setPadding(8, 5, 8, 5);
                avalableMsgView.setTextSize(8);
                break;
        }
    }
}
