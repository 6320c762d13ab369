/*
 * Shows a paged list of fund records with a header of total income and balance, loaded page by
 * page from BLDZFundRecordRequest. Pull to refresh resets pageNum to 1 and replaces the list. Pull
 * to load more increments pageNum until it reaches totalPage, and results are appended. pageNum is
 * shared by the refresh listeners, success and fail: success uses it to decide between replacing
 * and appending, and fail rolls it back after a failed load-more. A search screen returns a
 * bizType filter that later requests reuse, and the deposit dialog activity is opened either from
 * the bottom button or straight away when the "isWithdraw" extra is "1".
 */
package com.velnevik.runyi.enterprise.activity.fund;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.andview.refreshview.listener.OnTopRefreshTime;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZFundRecordBean;
import com.velnevik.bean.BLDZFundRecordItemBean;
import com.velnevik.bean.BLDZFundSearchBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZFundRecordRequest;
import com.velnevik.response.BLDZFundRecordResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZFundRecordAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.runyi.enterprise.view.stickyheader.StickyListHeadersListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 资金明细
 */
public class BLDZFundRecordActivity extends BaseActivity implements NetWorkCallback, View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the search result from the
     * deposit dialog's return by these values.
     */
    private static final int FUNDSEARCH = 0;
    private static final int FUNDDEPOSIT = 1;
    /**
     * 当前页面
     */
    private int pageNum = 1;
    /**
     *  总页数
     */
    private int totalPage;
    /**
     * 当前页面总共条目
     */
    private int mTotalItemCount;

    /*==========
        组件
     ==========*/
    /**
     * 列表
     */
    private StickyListHeadersListView mStickyLv;
    /*
    * 列表的刷新控件
    * */
    private XRefreshView mRefreshView;
    /**
     * 列表Adapter
     */
    private BLDZFundRecordAdapter mAdapter;
    /**
     * 展示数据List
     */
    private List<BLDZFundRecordItemBean> mDataList = new ArrayList<>();
    /**
     * 异常布局
     */
    private LoadViewHelper mLoadViewHelper;
    private ImageView mBackTv;
    private TextView fundTotalAmount;
    private TextView fundTotalTixian;
    private TextView fundSearchTv;
    /**
     * The filter from the last search result. It stays null until a search returns, and refresh,
     * load-more and the empty-layout retry all reuse it.
     */
    private String bizType;
    /**
     * Set from the intent in initIntent, which replaces this initial value. initData compares it
     * with "1" using "1".equals, so a missing extra simply skips the deposit dialog.
     */
    private String isWithdraw = "";
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_fund_recordlist);
        //获取从上一页面传递过来的条件
        initIntent();
        initView ();
        initListenters();
        initData();

    }

    private void initIntent() {
        // Read before initView and initData because initData uses it to decide whether to open the
        // deposit dialog on launch.
        isWithdraw = getIntent().getStringExtra("isWithdraw");
    }

    private void initListenters() {
        mRefreshView.setOnTopRefreshTime(new OnTopRefreshTime() {
            @Override
            public boolean isTop() {
                // The list counts as scrolled to the top only when position 0 is the first visible
                // row and its top edge is not cut off. Only then may pull to refresh start.
                if (mStickyLv.getFirstVisiblePosition() == 0) {
                    View firstVisibleChild = mStickyLv.getListChildAt(0);
                    if (firstVisibleChild != null && firstVisibleChild.getTop() >= 0) {
                        return true;
                    }
                }
                return false;
            }
        });

        mStickyLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps the latest adapter item count so isBottom can check whether the last
                // visible position is the final item.
                mTotalItemCount = totalItemCount;
            }
        });

        mRefreshView.setOnBottomLoadMoreTime(new OnBottomLoadMoreTime() {
            @Override
            public boolean isBottom() {
                // Load-more starts only when the final item is the last visible position and its
                // bottom edge, plus the list's bottom padding, fits within the list's measured
                // height.
                if (mStickyLv.getLastVisiblePosition() == mTotalItemCount - 1) {
                    View lastChild = mStickyLv.getListChildAt(mStickyLv.getListChildCount() - 1);
                    if (lastChild != null
                            && lastChild.getBottom() + mStickyLv.getPaddingBottom() <= mStickyLv.getMeasuredHeight()) {
                        return true;
                    }
                }
                return false;
            }
        });

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, keeping the current bizType
                // filter; success then replaces the list instead of appending.
                pageNum = 1;
                onRequestData(bizType);
                // Turns load-more back on in case the last page or an empty result had switched it
                // off.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, with totalPage 3, pulls on pages 1 and 2 fetch pages 2 and 3. A
                // pull on page 3 shows the "finished" toast and disables further loading.
                if (pageNum < totalPage) {
                    pageNum++;
                    onRequestData(bizType);
                } else {
                    Toast.makeText(BLDZFundRecordActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    private void initData() {

        mAdapter = new BLDZFundRecordAdapter(this);
        mStickyLv.setAdapter(mAdapter);
        //默认开启上拉加载更多
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);

        mStickyLv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The first load sends no bizType filter; it is set later by the search screen.
        onRequestData(null);

        // When the caller passes isWithdraw "1", the deposit dialog opens right over the first
        // load.
        if ("1".equals(isWithdraw)){
            startDepositActivity();
        }
    }

    private void initView() {
        findViewById(R.id.fund_bottom_tv).setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        fundTotalAmount = (TextView) findViewById(R.id.fund_total_amount);
        fundTotalTixian = (TextView) findViewById(R.id.fund_total_tixian);

        mStickyLv = (StickyListHeadersListView) findViewById(R.id.bldz_fundrecord_sticky_list);
        mRefreshView = (XRefreshView) findViewById(R.id.bldz_fundrecord_xrefreshview);
        // Wraps the list so the empty and loading layouts can replace it and restore brings it
        // back.
        mLoadViewHelper = new LoadViewHelper(mStickyLv);

        // 设置xrefreshview底部布局
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        //设置xrefreshview头部布局
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));

        //返回按钮
        mBackTv = (ImageView) findViewById(R.id.fund_record_back);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //查询按钮
        fundSearchTv = (TextView) findViewById(R.id.fund_search_tv);
        fundSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZFundRecordActivity.this, BLDZFundSearchActivity.class);
                // The result comes back in onActivityResult under FUNDSEARCH and is applied only
                // when the result code is RESULT_OK.
                startActivityForResult(intent, FUNDSEARCH);
            }
        });


    }

    /**
     * 请求数据
     */
    private void onRequestData(String bizType) {

        DialogUtil.getInstance().showProgressDialog(BLDZFundRecordActivity.this);
        // The request carries the current pageNum, so callers set pageNum before calling. The
        // response's tag is later matched against "BLDZFundRecordRequest" in success.
        NetWork.getInstance().sendRequest(new BLDZFundRecordRequest(pageNum,bizType), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //恢复loadView加载方式
                mLoadViewHelper.restore();
                //停止更新
                if (pageNum == 1) {
                    // pageNum says which indicator is running: page 1 came from a refresh or a
                    // first load, and any higher page from load-more.
                    mRefreshView.stopRefresh(true);
                } else {
                    mRefreshView.stopLoadMore(true);
                }
                // An empty body does nothing more, so the progress dialog stays open in that case.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            String tag = request.tag().toString();
                            switch (tag) {
                                case "BLDZFundRecordRequest":
                                    //请求成功后关闭等待Dialog
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    //解析数据
                                    BLDZFundRecordResponse  fundRecordResponse = new Gson().fromJson(responseString, BLDZFundRecordResponse.class);

                                    // A null response or null data counts as an empty result and
                                    // is handled in the else branch.
                                    if (fundRecordResponse!=null && fundRecordResponse.data!=null){

                                        mRefreshView.setPullLoadEnable(true);
                                        mRefreshView.setPullRefreshEnable(true);
                                        BLDZFundRecordBean bean = fundRecordResponse.data;
                                        // pageCount sets the upper bound that onLoadMore checks
                                        // before asking for another page.
                                        totalPage = fundRecordResponse.pageCount;
                                        //首先判断数据不为空,设置金额和余额
                                        if (bean!=null){
                                            // The "0.00" pattern always shows two decimal places;
                                            // for example, 1234.5 is shown as "1234.50".
                                            fundTotalAmount.setText(new DecimalFormat("0.00").format(bean.getTotalIncome()));
                                            fundTotalTixian.setText(new DecimalFormat("0.00").format(bean.getBalance()));
                                        }else{
                                            fundTotalAmount.setText("0.00");
                                            fundTotalTixian.setText("0.00");
                                        }

                                        //填充数据
                                        if (pageNum == 1){
                                            // Page 1 replaces mDataList with the list from the
                                            // response, so earlier rows are dropped. A null or
                                            // empty list shows the empty layout instead.
                                            mDataList = fundRecordResponse.data.getFarvoLists();
                                            if (mDataList != null && mDataList.size() != 0){
                                                mAdapter.setData(mDataList);
                                                mAdapter.notifyDataSetChanged();
                                            }else{
                                                showEmpty();
                                            }
                                        }else{//追加数据
                                            // Later pages append to the list already held, and the
                                            // adapter is given the whole combined list again.
                                            mDataList.addAll(fundRecordResponse.data.getFarvoLists());
                                            mAdapter.setData(mDataList);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }else{// 数据为空
                                        // An empty result on page 1 clears the list and shows the
                                        // empty layout. On a later page it only stops further
                                        // load-more.
                                        if (pageNum ==1){
                                            mDataList.clear();
                                            mAdapter.notifyDataSetChanged();
                                            showEmpty();
                                        }else{
                                            mRefreshView.setPullLoadEnable(false);
                                        }
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or filling the list falls back to the empty
                        // layout, which also turns off both pull gestures.
                        showEmpty();
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * 显示空布局
     */
    private void showEmpty() {
        // Both gestures are disabled while the empty layout is shown, so its click handler is the
        // only way to reload.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setPullRefreshEnable(false);

        // The retry shows the loading layout and repeats the request with the current pageNum and
        // bizType. On success, restore() brings the list back.
        mLoadViewHelper.showEmpty(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadViewHelper.showLoading();
                onRequestData(bizType);
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops whichever indicator is running and brings the list back with pull to
                // refresh on, which the empty layout had turned off. The list stays as it was.
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                DialogUtil.getInstance().cancelProgressDialog();
                mLoadViewHelper.restore();
                mRefreshView.setPullRefreshEnable(true);
                // Undoes the increment made by onLoadMore so the failed page is asked for again.
                // For example, a failed page 3 sets pageNum back to 2, and the next pull asks for
                // page 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * 进行页面跳转的返回重载该方法得到返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FUNDSEARCH is handled only for RESULT_OK. FUNDDEPOSIT is handled for any result code, so
        // the dim is removed however the dialog is closed.
        if (resultCode == RESULT_OK || requestCode == FUNDDEPOSIT) {
            switch (requestCode) {
                case FUNDSEARCH:
                    // The search restarts paging from page 1, so success replaces the list with
                    // the filtered results.
                    pageNum=1;
                    if (data != null) {
                        // The search screen returns a BLDZFundSearchBean under "search_key". A
                        // null bean leaves both the filter and the list unchanged.
                        BLDZFundSearchBean searchBean = (BLDZFundSearchBean) data.getExtras().get("search_key");
                        if (searchBean!=null){
                            // Stored so that later refresh, load-more and retry requests keep the
                            // same filter.
                            bizType = searchBean.getKey();
                            onRequestData(bizType);
                        }
                    }
                    break;
                case FUNDDEPOSIT:
                    if (rootLayout!=null){
                        // Removes the dim set in startDepositActivity once the dialog returns.
                        rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    }

                    break;
            }
        }

    }

    private void startDepositActivity(){
        // Dims the screen behind the dialog activity; the FUNDDEPOSIT branch of onActivityResult
        // sets the background back to transparent.
        rootLayout.setBackgroundColor(Color.parseColor("#44000000"));
        Intent intent = new Intent(this, BldzFoundDepositDialogActivity.class);
        this.startActivityForResult(intent, FUNDDEPOSIT);
        // Applies the dialog enter and exit animations to this transition.
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fund_bottom_tv:
                // 提现
                startDepositActivity();
                break;
        }
    }
}
