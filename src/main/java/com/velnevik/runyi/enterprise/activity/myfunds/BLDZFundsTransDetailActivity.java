/*
 * Shows the fund-transaction history for one bank account, with its available and frozen balances,
 * as a paged list with pull-to-refresh, load-more and a filter screen. onCreate binds the views,
 * builds the adapter, registers listeners and then requests page 1. Every request is built from
 * the shared fields bankType, payType, bizType, name and pageNum, so callers set pageNum (and
 * filters) before calling onFundDetailsRequest. Replies come back through success or fail, which
 * run on the UI thread, stop the refresh indicators, and either replace the list (page 1) or
 * append to it. totalPage from the last reply decides whether load-more may ask for another page.
 */
package com.velnevik.runyi.enterprise.activity.myfunds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.andview.refreshview.listener.OnTopRefreshTime;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZFundsTransactionBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZFundsTransactionRequest;
import com.velnevik.response.BLDZFundsTransactionResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZFundsTransactionAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.runyi.enterprise.view.stickyheader.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 资金来往明细
 */
public class BLDZFundsTransDetailActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Title, back and filter entries of the shared header bar; their text and click handlers are
     * set in initListener.
     */
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_more;
    /**
     * Page count from the latest successful reply; onLoadMore only increments pageNum while it is
     * below this value.
     */
    private int totalPage;
    /**
     * 1-based page sent with each request; page 1 makes success clear the list before adding rows,
     * any higher page appends.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private BLDZFundsTransactionAdapter mFundsAdapter;
    private StickyListHeadersListView mDataLv;
    private TextView mUsable;
    private TextView mFrost;
    private ImageView mBankImg;

    private LoadViewHelper mLoadViewHelper;
    private XRefreshView mRefreshView;
    private StickyListHeadersListView mListview;
    /**
     * Last total item count reported by the scroll listener, used by isBottom to tell whether the
     * last row is visible.
     */
    private int mTotalItemCount;
    private boolean isViewShown;
    /**
     * Filter fields read when each request is built; bankType comes from the launching intent, the
     * other four start empty and are replaced by the filter screen's result.
     */
    String bankType = "";   //银行类型
    String payType = "";
    String bizType = "";  //交易类型
    String usable = "";  //可用余额
    String frost = "";  //冻结余额
    String name = "";  //查询交易对手

    /**
     * Backing list owned by this activity and handed to the adapter; success clears it on page 1
     * and appends later pages.
     */
    private List<BLDZFundsTransactionBean.ListBean> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_funds_detail_main);
        initView();
        initData();
        initListener();
        onFundDetailsRequest();
    }

    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        header_bar_tv_more = (TextView) findViewById(R.id.header_bar_tv_more);
        mUsable = (TextView) findViewById(R.id.bldz_funds_usable_balance);
        mFrost = (TextView) findViewById(R.id.bldz_funds_frost_balance);
        mBankImg = (ImageView) findViewById(R.id.bldz_funds_yinghang_img);
        mDataLv = (StickyListHeadersListView) findViewById(R.id.sticky_list);
        // The load-view helper wraps the list so success can swap in an empty view and restore the
        // list afterwards.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView = (XRefreshView) findViewById(R.id.bldz_information_xrefreshview);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mDataLv.setSelector(new ColorDrawable(0x00000000));//取消listview点击效果
        // Content stays pinned while the header is pulled, so isTop and isBottom below decide when
        // a pull gesture starts.
        mRefreshView.setPinnedContent(true);
    }

    private void initData() {
        bankType = this.getIntent().getStringExtra("bankType");
        // Only the codes B001 and B002 set a bank image; any other code leaves the image view
        // without a background.
        if (bankType.equals("B001")) {   // bankType:银行类型 ，用于判断银行类型
            mBankImg.setBackgroundResource(R.drawable.bldz_pinganyinhang_bai);
        } else if (bankType.equals("B002")) {
            mBankImg.setBackgroundResource(R.drawable.bldz_jianhang_bai);
        }
        mFundsAdapter = new BLDZFundsTransactionAdapter(this, mList);
        // The adapter is given the screen width before it is attached so rows can be sized from
        // it.
        mFundsAdapter.setWidthPixel(DisplayUtil.getWidthPixel(this));
        mDataLv.setAdapter(mFundsAdapter);
    }

    private void onFundDetailsRequest() {
        // A new request object is built on each call from the current field values, so changes to
        // pageNum or the filters take effect on the next call only.
        NetWork.getInstance().sendRequest(new BLDZFundsTransactionRequest(bankType, payType, bizType, name, pageNum), this);
    }

    /**
     * 注册监听对象
     */
    private void initListener() {
        header_bar_tv_title.setText("资金来往明细");
        header_bar_tv_more.setText("筛选");
        header_bar_tv_more.setTextColor(this.getResources().getColor(R.color.bluea1));
        header_bar_tv_more.setVisibility(View.VISIBLE);
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header_bar_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the one onActivityResult checks to apply the chosen filters.
                Intent page = new Intent(BLDZFundsTransDetailActivity.this, BLDZFundsScreenActivity.class);//筛选调转
                BLDZFundsTransDetailActivity.this.startActivityForResult(page, 0);
            }
        });
        mRefreshView.setOnTopRefreshTime(new OnTopRefreshTime() {
            @Override
            public boolean isTop() {
                boolean isTop = false;
                // The list counts as at the top only when position 0 is the first visible row and
                // its top edge is not above the list; a first child with top -5 means partly
                // scrolled, so refresh is not offered.
                if (mDataLv.getFirstVisiblePosition() == 0) {
                    final View topChildView = mDataLv.getListChildAt(0);
                    isTop = topChildView != null && topChildView.getTop() >= 0;
                }
                return isTop;
            }
        });

        mDataLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mTotalItemCount = totalItemCount;
            }
        });
        mRefreshView.setOnBottomLoadMoreTime(new OnBottomLoadMoreTime() {
            @Override
            public boolean isBottom() {
                boolean isBottom = false;
                // The list counts as at the bottom when the last adapter position is visible and
                // that child's bottom plus bottom padding fits in the measured height; with 20
                // items, last visible 19, child bottom 980, padding 20 and height 1000, 980 + 20
                // <= 1000, so load-more may start.
                if (mDataLv.getLastVisiblePosition() == mTotalItemCount - 1) {
                    final View bottomChildView = mDataLv.getListChildAt(mDataLv.getListChildCount() - 1);
                    isBottom = bottomChildView != null
                            && (bottomChildView.getBottom() + mDataLv.getPaddingBottom()) <= mDataLv.getMeasuredHeight();
                }
                return isBottom;
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes success clear the list, and load-more is enabled again
                // because an earlier last page or empty result may have turned it off.
                pageNum = 1;
                onFundDetailsRequest();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean silence) {
                // With totalPage 3, pages 1 and 2 each fetch the next page; at page 3 the user
                // gets the finished toast and load-more is disabled until a refresh or new filter.
                if (pageNum < totalPage) {
                    pageNum++;
                    onFundDetailsRequest();
                } else {
                    Toast.makeText(BLDZFundsTransDetailActivity.this, getResources().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }

        });
    }

    @Override
    public void success(final String s, final Response response, Object... objects) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both indicators are stopped on every reply, whichever gesture started the
                // request.
                mLoadViewHelper.restore();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                // An empty body skips all parsing, leaving balances and list as they were.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZFundsTransDetailActivity.this, s);
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The finished request's tag picks the handler; only the
                            // funds-transaction tag is processed, other tags fall through with no
                            // change.
                            switch (request.tag().toString()) {//获取传递的Tag 进行对比判定使用
                                case "BLDZFundsTransactionRequest":
                                    LogUtil.getInstance().info(LogLevel.DEBUG, "BLDZFundsTransactionRequest" + s);
                                    BLDZFundsTransactionResponse listResponse = new Gson().fromJson(s, BLDZFundsTransactionResponse.class);
                                    boolean succe = listResponse.success;
                                    // A reply whose success flag is false changes nothing on
                                    // screen beyond what ToastUtil does with the body.
                                    if (succe) {
                                        // Missing or empty balances blank the text views, so
                                        // figures from an earlier account or filter are not left
                                        // showing.
                                        if (!TextUtils.isEmpty(listResponse.data.availableBalance)) {
                                            mUsable.setText(listResponse.data.availableBalance);
                                        } else {
                                            mUsable.setText("");
                                        }
                                        if (!TextUtils.isEmpty(listResponse.data.frozenAmount)) {
                                            mFrost.setText(listResponse.data.frozenAmount);
                                        } else {
                                            mFrost.setText("");
                                        }
                                        // 总页数
                                        if (listResponse != null) {
                                            totalPage = listResponse.pageCount;
                                        }
                                        if (listResponse != null && listResponse.data != null) {
                                            mFundsAdapter.setMemberId(listResponse.data.memberId);
                                        }
                                        if (listResponse != null && listResponse.data.list.size() > 0) {
                                            // Page 1 replaces the rows, a later page appends: two
                                            // pages of 10 rows each give 20 rows after the second
                                            // reply.
                                            if (pageNum == 1) {
                                                mList.clear();
                                            }
                                            mList.addAll(listResponse.data.list);
                                            mFundsAdapter.setDataList(mList);
                                        } else {
                                            // An empty first page clears the list, turns off both
                                            // pull gestures and shows an empty view whose tap
                                            // re-enables them and asks again for page 1; an empty
                                            // later page only ends load-more.
                                            if (pageNum == 1) {
                                                mList.clear();
                                                mFundsAdapter.notifyDataSetChanged();
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        pageNum = 1;
                                                        onFundDetailsRequest();
                                                    }
                                                });
                                            } else {
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        }
                                    }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or updating is printed and swallowed; the
                        // indicators were already stopped above.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void fail(int i, final String s, Object... objects) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request stops the indicators and steps a load more page number back, so
                // the same page is requested again; the list stays as it was.
                if (pageNum > 1) {
                    pageNum--;
                }
                mLoadViewHelper.restore();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
            }
        });
    }

    //跳到筛选页面返回调用刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's OK result is handled; both pulls are re-enabled since an empty
        // result may have turned them off.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            mRefreshView.setPullLoadEnable(true);
            mRefreshView.setPullRefreshEnable(true);
            Bundle bundle = data.getExtras();
            // Filters apply and page 1 is requested only when the result carries extras; otherwise
            // the old filters and list remain.
            if (bundle != null) {
                payType = bundle.getString("payType");
                bizType = bundle.getString("bizType");
                name = bundle.getString("name");
                pageNum = 1;
                onFundDetailsRequest();
            }

        }
    }
}
