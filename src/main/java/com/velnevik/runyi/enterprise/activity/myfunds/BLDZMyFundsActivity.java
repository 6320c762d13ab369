/*
 * Shows the user's fund accounts as a list fetched through an MVP presenter. init creates and
 * attaches a presenter when none is set, binds views, asks the presenter for data and wires the
 * back button and pull gestures. The presenter answers through returnData or returnDataFail;
 * returnData refills the shared list on the UI thread and posts message 1 to mHandler, which
 * attaches a fresh adapter or clears the list view. Refresh and load-more both call initData
 * again, and the balance callbacks do nothing.
 */
package com.velnevik.runyi.enterprise.activity.myfunds;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.contract.BLDZMyFundsContract;
import com.lanvolor.bulk.workbench.contract.impl.BLDZMyFundsPresenterImpl;
import com.lanvolor.bulk.workbench.entity.BalanceEntity;
import com.lanvolor.bulk.workbench.entity.MyFoundsEntity;
import com.ralvato.framework.mvp.BaseBackActivity;
import com.velnevik.bean.BLDZAccountSelectBankInfoBean;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.response.BLDZMyFundsResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZMyfundsAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资金
 **/
public class BLDZMyFundsActivity extends BaseBackActivity<BLDZMyFundsContract.BLDZMyFundsPresenter> implements BLDZMyFundsContract.BLDZMyFundsView {
    /**
     * Paging state used only by the load-more check in initListener.
     */
    private BLDZMyFundsResponse listResponse;
    private TextView bldz_tv_nodata;
    private int totalPage;
    private int pageNum = 1;
    private int pageSize = 10;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    private XRefreshView mRefreshView;
    private TextView mBackTv;
    /**
     * Shared between returnData and mHandler; the message carries this same list object, so the
     * handler's assignment keeps the reference unchanged.
     */
    private List<MyFoundsEntity.DataBean> list = new ArrayList<>();
    private BLDZAccountSelectBankInfoBean mBankInfoBean;
    private Context mContext;
    private TextView tv_header_bar_more;

    /**
     * Message 1 carries the refreshed fund list. An empty list clears the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    list = (List<MyFoundsEntity.DataBean>) msg.obj;
                    if (list.size() > 0) {
                        // A new adapter is built on each message rather than updating an existing
                        // one.
                        BLDZMyfundsAdapter mFundsAdapter = new BLDZMyfundsAdapter(mContext, list);
                        mDataLv.setAdapter(mFundsAdapter);
                    } else {
                        mDataLv.setAdapter(null);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        tv_header_bar_more = (TextView) findViewById(R.id.tv_header_bar_more);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mDataLv = (ListView) findViewById(R.id.bldz_myfunds_listView);
        mRefreshView = (XRefreshView) findViewById(R.id.bldz_information_xrefreshview);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
    }

    private void initData() {
        mPresenter.getMyFunds(this);
    }

    @Override
    public void toastShow(@NonNull String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopLoadMore();
                mRefreshView.setPullLoadEnable(false);
            }
        });

    }

    @Override
    public void returnBalance(BalanceEntity data) {

    }

    @Override
    public void returnBalanceFail(String message) {

    }

    @Override
    public void returnBalanceCcb(BalanceEntity data) {

    }

    @Override
    public void retyrnBalanceCcbFail(String message) {

    }

    @Override
    public void returnData(List<MyFoundsEntity.DataBean> data) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The old rows are cleared before the new data is added, so each reply replaces
                // the whole list.
                list.clear();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                list.addAll(data);

                // The rebuilt list is handed to mHandler as message 1, which attaches the adapter.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = list;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void returnDataFail(String message) {
        // Failure shows the presenter's message and ends load-more without touching the current
        // list.
        ToastUtil.showToast(BLDZMyFundsActivity.this, message);
        mRefreshView.stopLoadMore();
        mRefreshView.setPullLoadEnable(false);
    }

    @Override
    protected void init() {
        // The presenter is created and attached only when none exists, and before initData, which
        // calls it with this view.
        if (null == mPresenter) {
            mPresenter = new BLDZMyFundsPresenterImpl();
            mPresenter.attachView(this);
        }
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bldz_myfunds_main;
    }

    /**
     * 注册监听对象
     */
    private void initListener() {

        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore(boolean silence) {
                // initData passes only the activity to the presenter, so pageNum does not change
                // what is fetched; when pageNum is not below totalPage the finished toast is shown
                // and load-more is disabled.
                if (pageNum < totalPage) {
                    pageNum++;
                    initData();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }
}
