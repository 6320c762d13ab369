/*
 * Shows the bids or sales the user took part in, as a paged list with pull-to-refresh and
 * load-more, and opens a detail or order screen for a chosen row. Each page is requested through
 * NetWork with this activity as the callback. The success handler switches to the UI thread, picks
 * the list branch by request tag, parses the page into BidEntity objects, filters it by resultsWay
 * and adds it to datalist, the list the adapter also holds. PageNum is shared state: refresh and
 * onResume reset it to 1, load-more raises it, and a failed request steps it back.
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

import com.alibaba.android.arouter.facade.annotation.Route;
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
 * @desc: 我参与的竞价
 */
@Route(path = "/transaction/workbench/taking_bidding")
public class BLDZBiddingMineMoreParttakeActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {
    /**
     * 头部控件
     */
    private RelativeLayout heardLayout;
    private TextView title;
    private TextView left;
    private TextView right;

    private XRefreshView mRefreshView;
    private LoadViewHelper mLoadViewHelper;
    private ListView mDataLv;
    private BLDZBiddingMineParttakeAdapter adapter;

    /**
     * Read from the intent extra "type"; it picks the title, the request URL and the isSell flag,
     * and is passed to the adapter and the detail screen. Any other value leaves the URL empty and
     * the title unset.
     */
    private String type; //竞价（1）、竞卖（2）
    private String status; // 竞价状态
    /**
     * Sent with every request and also applied again on the client in fiterList.
     */
    private String resultsWay; // 00最高出局、01最高中标，其余为全部

    /**
     * The same instance is given to the adapter constructor, so it is cleared and appended in
     * place rather than replaced.
     */
    private List<BidEntity> datalist = new ArrayList<>();
    /**
     * One-based page index; the success handler clears datalist only when this is 1.
     */
    private int PageNum = 1;
    private int pageSize = 10;
    /**
     * Set by initData: true when the last page came back full, e.g. pageSize 10 and 10 rows gives
     * true, 9 rows gives false.
     */
    private boolean IsLimit = false; //根据返回条数判断是否还有更多数据

    private final String REQUEST_CODE_01 = "A01"; // 请求列表数据
    private final String REQUEST_CODE_02 = "A02";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_ebidding_mineparttake_list);
        // Order matters: InitView reads type before InitListener and InitData run, and the first
        // request needs type to choose its URL.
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
        // 上拉刷新
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        // Wraps the ListView so it can swap in an empty view or a loading view, and restore the
        // list later.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);


        left.setVisibility(View.VISIBLE);

        // adapter
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        adapter = new BLDZBiddingMineParttakeAdapter(this, datalist, this, type);
        mDataLv.setAdapter(adapter);

        // intent
        status = getIntent().getStringExtra("status");
        resultsWay = getIntent().getStringExtra("resultsWay");

        // 根据类型设置标题
        if ("1".equals(type)) { // 竞价（我参与的）
            title.setText(getResources().getString(R.string.bldz_bidding_mine_parttake_title));
        } else if ("2".equals(type)) { // 竞卖（我参与的）
            title.setText(getResources().getString(R.string.bldz_biddingsale_mine_parttake_title));
        }

    }

    /**
     * 处理条目点击，直接到竞价详情页面
     *
     * @param item
     */
    private void viewDetail(BidEntity item) {
        // Stays empty when the status matches no case below.
        String auIdType = "";

        //根据状态组织进入竞价详情参数auIdType
        switch (item.status) {
            case "01":
                auIdType = "20";
                break;
            case "03":
                auIdType = "10";
                break;
            case "02":
                auIdType = "20";
                break;
            case "04":
                auIdType = "20";
                break;
            case "05":
                auIdType = "30";
                break;
            case "06":
                auIdType = "20";
                break;
            case "07":
                auIdType = "20";
                break;
            default:
                break;
        }

        Intent it = new Intent(this, BLDZBidingDetailActivity.class);
        it.putExtra("auId", item.auId);
        it.putExtra("auIdType", auIdType);
        it.putExtra("type", type);
        // When this screen comes back to the front, onResume reloads page 1, so the list reflects
        // changes made on the detail screen.
        BLDZBiddingMineMoreParttakeActivity.this.startActivityForResult(it, 0x01);

    }

    private void InitListener() {

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 条目点击监听
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes datalist directly, which works because the adapter shows that
                // same list.
                viewDetail(datalist.get(position));

            }
        });

        // 上拉主场景数据刷新监听
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the next successful response replaces the whole
                // list.
                PageNum = 1;
                onRequestAllBiddingMineParttakeList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Only asks for the next page when the previous one was full. Otherwise it shows a
                // toast and closes the footer, which would otherwise keep spinning.
                if (IsLimit) {
                    PageNum += 1;
                    onRequestAllBiddingMineParttakeList();
                } else {
                    Toast.makeText(BLDZBiddingMineMoreParttakeActivity.this,
                            getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    /**
     * 对列表部分数据进行前端过滤，根据传的参数条件显示最高出局或最高中标
     *
     * @param list
     * @return
     */
    private List<BidEntity> fiterList(List<BidEntity> list) {
        // Returns an empty list for null or empty input, which also covers initData returning null
        // after a JSON error.
        List<BidEntity> dl = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // For "00", keeps rows with status "05" whose myWin is empty or zero, e.g. "0.0". For
            // "01", keeps status "05" with myWin above zero, e.g. "12.5". Any other value keeps
            // every row. A non-numeric myWin makes Double.valueOf throw, and the catch in success
            // absorbs it.
            if ("00".equals(resultsWay)) {// 最高出局
                for (BidEntity element : list) {
                    if ("05".equals(element.status) && (TextUtils.isEmpty(element.myWin) || Double.valueOf(element.myWin) == 0)) {
                        dl.add(element);
                    }
                }
            } else if ("01".equals(resultsWay)) {// 最高中标
                for (BidEntity element : list) {
                    if ("05".equals(element.status) && (!TextUtils.isEmpty(element.myWin) && Double.valueOf(element.myWin) > 0)) {
                        dl.add(element);
                    }
                }
            } else {
                dl.addAll(list);
            }
        }
        return dl;
    }

    private void InitData() {
        onRequestAllBiddingMineParttakeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so at start the list is requested by InitData
        // and again here, each time from page 1.
        PageNum = 1;
        onRequestAllBiddingMineParttakeList();
    }

    /**
     * 请求我参与的竞价列表数据
     */
    private void onRequestAllBiddingMineParttakeList() {
        // The dialog is closed in success or fail.
        DialogUtil.getInstance().showProgressDialog(this);
        String url = "";
        // 根据类型切换url
        if ("1".equals(type)) { // 竞价（买家我参与的竞价）
            url = BLDZConfigUtil.getInst().getBiddingUstractlist();
        } else if ("2".equals(type)) { // 竞卖（卖家我参与的竞价）
            url = BLDZConfigUtil.getInst().getBiddingSaleAuMylist();
        }

        // A missing status is sent as an empty string; resultsWay is sent as it is, even when
        // null.
        if (status == null) {
            status = "";
        }

        NetWork.getInstance().sendRequest(new BLDZBiddingMineParttakeRequest(REQUEST_CODE_01, url, PageNum, pageSize, status, resultsWay), this);
    }


    /**
     * 解析返回的竞价列表数据
     *
     * @param responseString
     * @return
     */
    private List<BidEntity> initData(String responseString) {
        try {
            List<BidEntity> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(responseString);
            // Expects the rows under data.result. getString also accepts data given as a nested
            // object, because JSONObject returns its text, which is then parsed again.
            String data = jsonObject.getString("data");
            JSONObject jsonObjectdata = new JSONObject(data);
            String result = jsonObjectdata.getString("result");
            BidEntity[] bids = new Gson().fromJson(result, BidEntity[].class);
            List<BidEntity> bidList = Arrays.asList(bids);

            list.addAll(bidList);
            // Reset on every parse, so a short page turns load-more off for the next pull. size >
            // pageSize - 1 is the same as size >= pageSize.
            IsLimit = false;
            if (bidList != null && bidList.size() > (pageSize - 1)) {
                IsLimit = true;
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; callers receive null.
        return null;
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The network callback may arrive off the main thread, and every step below touches views,
        // so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Both indicators are stopped whichever gesture started the request.
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                        // 提示代码
                        ToastUtil.onHandResponseInfo(BLDZBiddingMineMoreParttakeActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The switch uses the request tag; the A01 branch handles the list
                            // request built in onRequestAllBiddingMineParttakeList.
                            switch (request.tag().toString()) {
                                case "BLDZBiddingMineParttakeRequestA01": {
                                    BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    boolean success = infoResponse.success;
                                    if (success) {
                                        if (PageNum == 1) {
                                            datalist.clear();
                                        }
                                        // The filter runs after paging, so a full page from the
                                        // server can add fewer than pageSize rows while IsLimit
                                        // still reports more data.
                                        datalist.addAll(fiterList(initData(responseString)));
                                        // Non-empty data turns both gestures back on, since an
                                        // earlier empty result may have turned them off, and hands
                                        // the list back to the adapter.
                                        if (datalist.size() != 0) {
                                            mRefreshView.setPullRefreshEnable(true);
                                            mRefreshView.setPullLoadEnable(true);
                                            mLoadViewHelper.restore();
                                            adapter.setList(datalist);
                                        } else {
                                            // Empty on page 1 means there is nothing at all to
                                            // show, so it shows the empty view with a retry click.
                                            // Empty on a later page only turns off load-more.
                                            if (PageNum == 1) {
                                                mRefreshView.setPullRefreshEnable(false);
                                                mRefreshView.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Retry shows the loading view, turns the gestures
                                                        // back on and asks again for page 1.
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        // 重新加载数据
                                                        PageNum = 1;
                                                        onRequestAllBiddingMineParttakeList();
                                                    }
                                                });
                                            } else {
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        }
                                    } else if (PageNum > 1) {
                                        PageNum -= 1;
                                    }
                                    break;
                                }
                                case "BLDZBiddingMineParttakeRequestA02": {
                                    // An A02 response triggers a reload with the current PageNum.
                                    onRequestAllBiddingMineParttakeList();
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body only closes the dialog and the indicators; the list is left as
                    // it was.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                }

            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                // Undoes the increment made in onLoadMore, so a failed page is asked for again
                // rather than skipped. Page 1 is never lowered.
                if (PageNum > 1) {
                    PageNum -= 1;
                }
            }
        });
    }

    @Override
    public void opreate(int index, Object... tag) {
        // tag[0] holds the action name and tag[1] the row's BidEntity; nothing happens when tag[1]
        // is null.
        if (tag[1] != null) {
            BidEntity item = (BidEntity) tag[1];

            switch ((String) tag[0]) {
                case "offer": // 详情
                    viewDetail(item);
                    break;
                case "queryOrder": // 查看订单

                    // 无orderId，则跳转订单列表
                    if (!TextUtils.isEmpty(item.orderId)) {
                        Intent intent = new Intent(this, BLDZOrderDetailActivity.class);
                        if ("1".equals(type)) {//购
                            intent.putExtra("isSell", false);
                        } else {//卖
                            intent.putExtra("isSell", true);
                        }
                        intent.putExtra("orderMId", item.orderId);
                        startActivity(intent);
                    } else {
                        // Without an orderId, opens the order list with currentItem "1".
                        Intent intent = new Intent(this, BLDZMineOrderActivity.class);
                        intent.putExtra("currentItem", "1");
                        startActivity(intent);
                    }

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers when the screen is destroyed, so they do not keep firing for
        // this screen after it is gone.
        adapter.cancelAllTimers();
    }
}
