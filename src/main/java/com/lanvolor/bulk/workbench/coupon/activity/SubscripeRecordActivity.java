/*
 * Shows subscription records in two pager tabs, together with income and expenditure totals. init
 * binds the views, builds the two fragments and a segment tab bar, and links tab selection to the
 * pager. It then asks the presenter for income and for total expenditure. The answers arrive in
 * returnMyIncome and returnMyExpenditure, which write the amounts into four text views and fall
 * back to zero when a value is missing.
 */
package com.lanvolor.bulk.workbench.coupon.activity;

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
import com.lanvolor.bulk.workbench.coupon.contract.RecordMoneyContract;
import com.lanvolor.bulk.workbench.coupon.contract.impl.RecordMoneyPresentImpl;
import com.lanvolor.bulk.workbench.coupon.entity.MyExpenditureEntity;
import com.lanvolor.bulk.workbench.coupon.entity.MyIncomeEntity;
import com.lanvolor.bulk.workbench.coupon.fragment.MySubscripetionFragment;
import com.lanvolor.bulk.workbench.coupon.fragment.SubscripetionMineFragment;
import com.ralvato.framework.mvp.BaseAppCompatActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/work/subrecord")
public class SubscripeRecordActivity extends BaseAppCompatActivity<RecordMoneyContract.SubscripeRecordPresenter> implements RecordMoneyContract.SubscripeRecordView {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private List<Fragment> fragments = new ArrayList<>();
    private TradeEnsureAdapter adapter;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tab_layout;
    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    @BindView(R.id.tv_cumulative_income)
    TextView tv_cumulative_income;
    @BindView(R.id.tv_expenditure_money)
    TextView tv_expenditure_money;
    @BindView(R.id.tv_receive_income)
    TextView tv_receive_income;
    @BindView(R.id.tv_estimated_income)
    TextView tv_estimated_income;


    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The presenter is created here only when the base class has not provided one. Both data
        // requests below depend on it being attached.
        if (mPresenter == null) {
            mPresenter = new RecordMoneyPresentImpl();
            mPresenter.attachView(this);
        }
        initData();
        intListener();
        // Each answer writes only its own views, so neither request depends on the other.
        mPresenter.myIncome(this);
        mPresenter.myTotalExpenditure(this);


    }

    private void intListener() {
        // SegmentTabLayout is not bound to the pager, so this listener moves the pager when a tab
        // is tapped. Only the tab-to-pager direction is wired here.
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                view_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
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

    private void initData() {
        tab_layout.setTabWidth(150);
        tvTitle.setText(getResources().getString(R.string.subscripe_record));
        String[] titles = {"我的订阅", "订阅我的"};
        // Both fragments stay alive while switching, because the offscreen limit equals the tab
        // count of 2.
        view_pager.setOffscreenPageLimit(titles.length);
        fragments.add(new MySubscripetionFragment());
        fragments.add(new SubscripetionMineFragment());
        // The same titles feed the tab bar and the adapter, so tab position n selects fragment n.
        tab_layout.setTabData(titles);
        adapter = new TradeEnsureAdapter(getSupportFragmentManager(), fragments, titles);
        view_pager.setAdapter(adapter);
    }

    private void initView() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_subscripe_record;
    }

    @Override
    public void toastShow(@NonNull String s) {

    }

    @Override
    public void returnMyIncome(MyIncomeEntity myIncomeEntity) {
        // Each amount is shown between its label and the unit. A null or empty value prints 0
        // instead, so a total income of "12.5" shows 12.5元 after the label. If data is null, all
        // three views stay unchanged.
        MyIncomeEntity.DataBean data = myIncomeEntity.getData();
        if (data != null) {
            if (data.getTotalIncome() != null && !TextUtils.isEmpty(data.getTotalIncome())) {
                tv_cumulative_income.setText("累计收入：" + data.getTotalIncome() + "元");
            } else {
                tv_cumulative_income.setText("累计收入：0元");
            }
            if (data.getSettledAmount() != null && !TextUtils.isEmpty(data.getSettledAmount())) {
                tv_receive_income.setText("已结收入：" + data.getSettledAmount() + "元");
            } else {
                tv_receive_income.setText("已结收入：0元");
            }
            if (data.getUnSettleAmount() != null && !TextUtils.isEmpty(data.getUnSettleAmount())) {
                tv_estimated_income.setText("预估收入：" + data.getUnSettleAmount() + "元");
            } else {
                tv_estimated_income.setText("预估收入：0元");
            }
        }

    }

    @Override
    public void returnMyExpenditure(MyExpenditureEntity myExpenditureEntity) {
        // A missing or empty total shows "0.00元", whereas the income fields fall back to a bare 0.
        MyExpenditureEntity.DataBean data = myExpenditureEntity.getData();
        if (data != null) {
            if (data.getTotalExpenditure() != null && !TextUtils.isEmpty(data.getTotalExpenditure())) {
                tv_expenditure_money.setText(data.getTotalExpenditure() + "元");
            } else {
                tv_expenditure_money.setText("0.00元");
            }
        }
    }
}
