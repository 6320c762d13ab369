/*
 * Shows the enterprise funds account. init creates and attaches the presenter, then asks it for
 * the fund list through getMyFunds. returnData scans that list for the "B001" bank entry and
 * either requests its balance or sets both amounts to zero. returnBalance then writes the usable
 * and locked totals, each with two decimals, into mBalance and mFrost. Failures from either
 * request appear as toasts, and the detail link opens the transaction-detail screen with the same
 * "B001" bank type.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.contract.BLDZMyFundsContract;
import com.lanvolor.bulk.workbench.contract.impl.BLDZMyFundsPresenterImpl;
import com.lanvolor.bulk.workbench.entity.BalanceEntity;
import com.lanvolor.bulk.workbench.entity.MyFoundsEntity;
import com.ralvato.framework.mvp.BaseBackActivity;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.runyi.enterprise.activity.myfunds.BLDZFundsTransDetailActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * <b>Description</b>
 * 企业资金账户
 */

@Route(path = "/work/myfounds")
public class BLDZMyFoundsActivity extends BaseBackActivity<BLDZMyFundsContract.BLDZMyFundsPresenter> implements BLDZMyFundsContract.BLDZMyFundsView {
    @BindView(R.id.header_bar_tv_back)
    TextView mBack;
    @BindView(R.id.bldz_myfunds_item_detail_tv)
    TextView mDetails;
    @BindView(R.id.bldz_myfunds_balance_tv)
    TextView mBalance;
    @BindView(R.id.bldz_myfunds_frost_tv)
    TextView mFrost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void toastShow(@NonNull String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void returnData(List<MyFoundsEntity.DataBean> data) {
        // Each entry whose bank type is "B001" is handled on its own, so several such entries with
        // contract "1" each trigger a separate balance request.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getBankType().equals("B001")) {
                //1:有合同
                if (data.get(i).getContract().equals("1")) {
                    // The amounts are not set here; they arrive later through returnBalance, or a
                    // toast appears through returnBalanceFail.
                    mPresenter.getBalance(this, "B001");
                } else {
                    // Without a contract no request is made, and both amounts read 0.00 at once.
                    mBalance.setText("0.00");
                    mFrost.setText("0.00");
                }

            }
        }
    }

    @Override
    public void returnDataFail(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void returnBalance(BalanceEntity data) {
        // An empty data list leaves both fields as they were, and only the first element is ever
        // read.
        if (data.getData().size() > 0) {
            // Pattern "0.00" keeps two fraction digits and at least one integer digit. For
            // example, 1234.5 becomes 1234.50 and 0.456 becomes 0.46 under DecimalFormat's default
            // half-even rounding.
            DecimalFormat df = new DecimalFormat("0.00");
            mBalance.setText(String.valueOf(df.format(data.getData().get(0).getUsablePrice())));
            mFrost.setText(String.valueOf(df.format(data.getData().get(0).getLockTotalPrice())));
        }

    }

    @Override
    public void returnBalanceFail(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void returnBalanceCcb(BalanceEntity data) {

    }

    @Override
    public void retyrnBalanceCcbFail(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    protected void init() {
        // The presenter is built only once, but every init call still issues a fresh getMyFunds
        // request.
        if (mPresenter == null) {
            mPresenter = new BLDZMyFundsPresenterImpl();
            mPresenter.attachView(this);
        }
        mPresenter.getMyFunds(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bldzmy_founds;
    }

    @OnClick({R.id.header_bar_tv_back, R.id.bldz_myfunds_item_detail_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.bldz_myfunds_item_detail_tv:
                Intent bank = new Intent();
                // Passes, under the key bankType, the same "B001" value that returnData filters
                // on.
                bank.putExtra("bankType", "B001");
                bank.setClass(this, BLDZFundsTransDetailActivity.class);
                startActivity(bank);
                break;
        }
    }
}
