/*
 * Shows a paged list of bids the user has taken part in, for the mode given by the "type" intent
 * extra ("1" or "2"), and opens detail or order screens from its rows. onCreate builds the views,
 * wires the listeners and requests page 1, and onResume requests page 1 again each time the screen
 * comes to the front, including the first start. Every page request goes through NetWork with code
 * A01, and the answer returns through success or fail, which run on the UI thread and update the
 * shared PageNum, IsLimit and datalist. Row taps and the adapter's "offer" callback both go
 * through viewDetail, while "queryOrder" opens either one order or an order list.
 */
package com.velnevik.runyi.enterprise.activity.bidding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZBiddingMineParttakeRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZMineOrderActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZOrderDetailActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZSellOrderActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZBiddingMineParttakeAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大宗交易抢购 or 竞卖 我参与的
 */
public class BLDZBiddingMineParttakeActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {
    private RelativeLayout heardLayout;
    private TextView title;//标题
    private TextView left;
    private TextView right;
    private XRefreshView mRefreshView; //刷新
    private ListView mDataLv; //我参与的列表
    private BLDZBiddingMineParttakeAdapter adapter; //我参与的列表适配器
    /**
     * Passed to the adapter at construction and again through setList, and row clicks read from it
     * by position; it holds every page loaded since the last page-1 response.
     */
    private List<BidEntity> datalist = new ArrayList<BidEntity>();
    private LoadViewHelper mLoadViewHelper;
    /**
     * One-based page index: set to 1 on refresh, resume and empty-view retry, raised by load more,
     * and stepped back when a later page fails.
     */
    private int PageNum = 1;   //当前页
    /**
     * Sent with each request, but initData tests for a full page with the literal 9, so changing
     * this size also means changing that threshold.
     */
    private int pageSize = 10; //页面大小
    /**
     * Set by initData to true only when the last parsed page had more than 9 items; onLoadMore
     * asks for another page only while it is true.
     */
    private boolean IsLimit = false;
    /**
     * Read from the intent and may be null until onRequestAllBiddingMineParttakeList replaces null
     * with "".
     */
    private String status; //状态码

    /**
     * success matches response tags spelled as "BLDZBiddingMineParttakeRequest" followed by one of
     * these two codes.
     */
    private final String REQUEST_CODE_01 = "A01"; //列表查询
    private final String REQUEST_CODE_02 = "A02"; //查询信息
    /**
     * Stays "" when the intent has no "type" extra, and then no title is set and the list URL
     * stays "".
     */
    private String type = "";//1:抢购 2:竞卖
    private String resultsWay;//抢购结果标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_ebidding_mineparttake_list);
        InitView();
        InitListener();
        InitData();
    }

    private void InitView() {
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);

        mRefreshView = (XRefreshView) findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) findViewById(R.id.mine_parttake_res_list);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));

        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);

        left.setVisibility(View.VISIBLE);

        // type is read before the adapter is built, because the adapter takes it as an argument.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        adapter = new BLDZBiddingMineParttakeAdapter(this, datalist, this, type);
        mDataLv.setAdapter(adapter);

        status = getIntent().getStringExtra("status");
        resultsWay = getIntent().getStringExtra("resultsWay");

        // Any type other than "1" or "2" leaves the title text as the layout sets it.
        if ("1".equals(type)) {
            title.setText(getResources().getString(R.string.bldz_bidding_mine_parttake_title));
        } else if ("2".equals(type)) {
            title.setText(getResources().getString(R.string.bldz_biddingsale_mine_parttake_title));
        }
    }

    /**
     * Maps the row status to the auIdType sent to the detail screen, for example "03" gives "10",
     * "05" gives "30", and "01", "02", "04", "06" and "07" give "20"; any other status sends "".
     * item.status must be non-null, because a switch on a null String throws NullPointerException.
     */
    private void viewDetail(BidEntity item) {
        String auIdType = "";
        switch (item.status) {
            case "01":  //未开始     友好提示类型 供采购商
                auIdType = "20";
                break;
            case "03": //正在竞价中  发起竞价(大宗竞买) 抢购(大宗抢购)
                auIdType = "10";
                break;
            case "02": //待开始      友好提示类型 供采购商
                auIdType = "20";
                break;
            case "04": //已中标      友好提示类型 供采购商
                auIdType = "20";
                break;
            case "05": //流拍        重新竞价     供采购商
                auIdType = "30";
                break;
            case "06": //已付款      友好提示类型 供采购商
                auIdType = "20";
                break;
            case "07": //已供货      友好提示类型 供采购商
                auIdType = "20";
                break;
            default:
                break;
        }

        Intent intent = new Intent(this, BLDZBidingDetailActivity.class);
        intent.putExtra("auId", item.auId);  //拍卖ID
        intent.putExtra("auIdType", auIdType);  //拍卖按钮状态
        intent.putExtra("type", type);          //竞卖或抢购标识
        // The list does not depend on a result from this screen, since onResume reloads page 1
        // when this activity comes back.
        startActivityForResult(intent, 1);
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLDZBiddingMineParttakeActivity.this.finish();
            }
        });

        //点击条目
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as a direct index into datalist, so the adapter rows must
                // keep the same order as that list.
                BLDZBiddingMineParttakeActivity.this.viewDetail(datalist.get(position));
            }
        });

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh starts again from page 1, and success then clears datalist
                // before it adds the new rows.
                PageNum = 1;
                onRequestAllBiddingMineParttakeList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With IsLimit false the previous page was short, so no request is made and only
                // the footer is stopped.
                if (IsLimit) {
                    PageNum++;
                    onRequestAllBiddingMineParttakeList();
                } else {
                    Toast.makeText(BLDZBiddingMineParttakeActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    private void InitData() {
        onRequestAllBiddingMineParttakeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes the response replace the list instead of appending to whatever
        // pages were loaded before.
        PageNum = 1;
        onRequestAllBiddingMineParttakeList();
    }

    /**
     * 查询我参与的列表
     */
    private void onRequestAllBiddingMineParttakeList() {
        // The progress dialog is closed in success or fail, whichever way the request ends.
        DialogUtil.getInstance().showProgressDialog(this);
        // The URL depends on type; when type is neither "1" nor "2", the request is sent with an
        // empty URL.
        String url = "";
        if ("1".equals(type)) {
            url = BLDZConfigUtil.getInst().getBiddingAuMylist();
        } else if ("2".equals(type)) {
            url = BLDZConfigUtil.getInst().getBiddingSaleAuMylist();
        }
        // Null filters are replaced with "" before they are handed to the request object.
        if (resultsWay == null) {
            resultsWay = "";
        }
        if (status == null) {
            status = "";
        }
        NetWork.getInstance().sendRequest(new BLDZBiddingMineParttakeRequest(
                REQUEST_CODE_01, url, PageNum, pageSize, status, resultsWay), this);
    }

    /**
     * Reads the "data" field as a string and parses it again as an object, then decodes its
     * "result" array with Gson into BidEntity items. As a worked example, a page of 10 items sets
     * IsLimit to true and a page of 7 sets it to false.
     */
    private List<BidEntity> initData(String jsonString) {
        List<BidEntity> list = new ArrayList<BidEntity>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String data = jsonObject.getString("data");
            jsonObject = new JSONObject(data);
            String result = jsonObject.getString("result");

            Gson gson = new Gson();
            BidEntity[] bids = gson.fromJson(result, BidEntity[].class);
            List<BidEntity> bidlist = Arrays.asList(bids);

            list.addAll(bidlist);

            //是否还有下一页：本页满一页则认为还可加载下一页
            IsLimit = false;
            if (bidlist.size() > 9) {
                IsLimit = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException this returns an empty list.
        }
        return list;
    }

    @Override
    public void success(final String resultStr, final Response response, Object... args) {
        // These callbacks change views and the list, so the work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(resultStr)) {
                    try {
                        BLDZBiddingMineParttakeActivity.this.mRefreshView.stopRefresh();
                        BLDZBiddingMineParttakeActivity.this.mRefreshView.stopLoadMore();

                        ToastUtil.onHandResponseInfo(BLDZBiddingMineParttakeActivity.this, resultStr);

                        DialogUtil.getInstance().cancelProgressDialog();

                        // This returns only after the indicators and the dialog have already been
                        // cleared, so the screen is not left in a loading state.
                        if (response == null || response.request() == null) {
                            return;
                        }

                        int index = -1;
                        Request request = response.request();
                        String tag = request.tag().toString();
                        // A tag that matches neither case leaves index at -1, and the response
                        // then changes nothing else.
                        switch (tag) {
                            case "BLDZBiddingMineParttakeRequestA01":
                                index = 0;
                                break;
                            case "BLDZBiddingMineParttakeRequestA02":
                                index = 1;
                                break;
                        }

                        switch (index) {
                            case 0:
                                BLDZBaseResponse infoResponse = new Gson().fromJson(resultStr, BLDZBaseResponse.class);
                                final boolean success = infoResponse.success;
                                if (success) {
                                    // Only a page-1 response clears the list; later pages append
                                    // to it.
                                    if (BLDZBiddingMineParttakeActivity.this.PageNum == 1)//如果是第一页，清空数据
                                    {
                                        BLDZBiddingMineParttakeActivity.this.datalist.clear();
                                    }

                                    //获取数据
                                    BLDZBiddingMineParttakeActivity.this.datalist.addAll(BLDZBiddingMineParttakeActivity.this.initData(resultStr));

                                    // The size tested is the whole list, not the new page. If page
                                    // 2 returns 0 rows while page 1 kept 10, the size is 10 and
                                    // the else branch runs.
                                    if (BLDZBiddingMineParttakeActivity.this.datalist.size() == 0) {
                                        //如果返回没有数据
                                        if (BLDZBiddingMineParttakeActivity.this.PageNum == 1) {
                                            // With nothing to show, both pulls are disabled, and
                                            // the empty view's click listener turns them back on
                                            // and reloads page 1.
                                            BLDZBiddingMineParttakeActivity.this.mRefreshView.setPullRefreshEnable(false);
                                            BLDZBiddingMineParttakeActivity.this.mRefreshView.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mLoadViewHelper.showLoading();
                                                    mRefreshView.setPullLoadEnable(true);
                                                    mRefreshView.setPullRefreshEnable(true);
                                                    PageNum = 1;
                                                    onRequestAllBiddingMineParttakeList();
                                                }
                                            });
                                        } else {
                                            BLDZBiddingMineParttakeActivity.this.mRefreshView.setPullLoadEnable(false);
                                        }
                                    } else {
                                        //刷新界面
                                        mRefreshView.setPullRefreshEnable(true);
                                        mRefreshView.setPullLoadEnable(true);
                                        // Takes down the empty or loading view that LoadViewHelper
                                        // may have put over the list.
                                        mLoadViewHelper.restore();
                                        BLDZBiddingMineParttakeActivity.this.adapter.setList(BLDZBiddingMineParttakeActivity.this.datalist);
                                    }
                                } else if (PageNum > 1) {
                                    PageNum--;
                                }
                                break;
                            // An A02 response only reloads the list, using whatever PageNum
                            // currently holds.
                            case 1: //刷新列表界面
                                BLDZBiddingMineParttakeActivity.this.onRequestAllBiddingMineParttakeList();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                    BLDZBiddingMineParttakeActivity.this.mRefreshView.stopRefresh();
                    BLDZBiddingMineParttakeActivity.this.mRefreshView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void fail(int code, String msg, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the current list is kept. The dialog and the refresh indicators are
                // cleared, and a failed later page is stepped back so it is requested again.
                if (PageNum > 1) {
                    PageNum--;
                }
                DialogUtil.getInstance().cancelProgressDialog();
                BLDZBiddingMineParttakeActivity.this.mRefreshView.stopRefresh();
                BLDZBiddingMineParttakeActivity.this.mRefreshView.stopLoadMore();
            }
        });
    }

    /**
     * 回调适配器返回
     *
     * @param index
     * @param params
     */
    @Override
    public void opreate(int index, Object... params) {
        // Expects params[0] to be the action tag String and params[1] the row's BidEntity; a null
        // item ends the call early.
        if (params[1] == null)
            return;

        final BidEntity item = (BidEntity) params[1]; //当前条目
        String tag = (String) params[0];
        switch (tag) {
            case "offer":  //立即出价/合同详情
                // Takes the same path as a row tap, so the detail screen gets the same auIdType
                // mapping.
                viewDetail(item);
                break;
            //查询订单
            case "queryOrder":
                Intent _intent = null;
                // 查询订单,如果有订单号，则查找详情；如果没有，则查询全部
                if (!TextUtils.isEmpty(item.orderId)) {
                    _intent = new Intent(this, BLDZOrderDetailActivity.class);
                    _intent.putExtra("orderMId", item.orderId);

                    if ("1".equals(type)) {  // 1:抢购买 2:竞卖
                        _intent.putExtra("isSell", false);
                    } else {
                        _intent.putExtra("isSell", true);
                    }

                    startActivity(_intent);
                    // This break skips the fallback below, which opens the full order list
                    // instead.
                    break;
                }

                //跳转到全部订单中
                if ("1".equals(type)) {  // 1:抢购买 2:竞卖
                    // With no order id, type "1" opens BLDZMineOrderActivity, and any other type
                    // opens BLDZSellOrderActivity.
                    _intent = new Intent(this, BLDZMineOrderActivity.class);
                } else {
                    _intent = new Intent(this, BLDZSellOrderActivity.class);
                }
                _intent.putExtra("currentItem", "1"); // 待提货
                startActivity(_intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's timers are cancelled here, once the activity is being destroyed.
        adapter.cancelAllTimers();
    }
}
