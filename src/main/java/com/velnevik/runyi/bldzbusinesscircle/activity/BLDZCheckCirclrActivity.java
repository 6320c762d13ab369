/*
 * Lists items for the id passed in the "id" extra, ten per page, and lets each row be agreed to or
 * refused through the adapter's opreate callback. The list fetch and the agree/refuse call both
 * send JSON bodies through NetWork, with this activity as the callback. success tells the replies
 * apart by request tag on the UI thread. Rows accumulate in dataList, which the adapter receives
 * at creation and again after each page that returns rows. A successful agree or refuse reloads
 * from page 1, and a failed load-more undoes its page step.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCheckBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZRequestargeeRequest;
import com.velnevik.response.BLDZCheckResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZCheckCiecleAdapter;
import com.velnevik.runyi.bldzbusinesscircle.utils.BusinessCirclesResourceRequest;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZCheckCirclrActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {
    private TextView title, left;
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private BLDZCheckCiecleAdapter adapter;
    private String id;
    /**
     * Owned by the activity and shared with the adapter; it is cleared only when a page-1 reply
     * succeeds.
     */
    private ArrayList<BLDZCheckBean> dataList = new ArrayList<BLDZCheckBean>();
    private int pageNum = 1;
    /**
     * Set from the response's pageCount; onLoadMore compares it with the adapter's row count.
     */
    private int totalPageNum;
    private boolean loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_check_circle);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        left.setVisibility(View.VISIBLE);
        title.setText("审核");
        mRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        mDataLv = (ListView) findViewById(R.id.listview);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        // Read before the first request. A missing extra leaves id null, and JSONObject.put with a
        // null value removes the key, so the request body then has no id.
        id = getIntent().getStringExtra("id");
        // The activity passes itself as the BLDZRAdapterItemOperate, so row actions come back
        // through opreate.
        adapter = new BLDZCheckCiecleAdapter(BLDZCheckCirclrActivity.this, dataList, this);
        mDataLv.setAdapter(adapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // With pageNum at 1, the next successful reply clears dataList before adding rows.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with 10 rows shown and a pageCount of 25, page 2 is fetched. Once the
                // row count reaches 25, the end toast shows and load-more is switched off.
                if (adapter.getCount() < totalPageNum) {
                    pageNum++;
                    loadingMore = true;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(BLDZCheckCirclrActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }


    private void initListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        if (this != null) {
            // Shows the dialog that success or fail later closes. The same method is reused after
            // each agree or refuse to reload.
            DialogUtil.getInstance().showProgressDialog(this);
        }
        onRequestIntentionAll();
    }


    private void onRequestIntentionAll() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("pageNum", pageNum);//当前页
            // Page size is fixed at 10, so each successful page adds at most that many rows.
            jsonObject.put("pageSize", 10);//每页条数
            String requeListUrl = BLDZConfigUtil.getInst().getRequeListUrl();
            NetWork.getInstance().sendRequest(new BusinessCirclesResourceRequest(jsonObject, requeListUrl), this);

        } catch (Exception e) {
            e.printStackTrace();
            // A JSON or config failure closes the dialog here, because no reply will come to close
            // it.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    // 同意，拒绝请求
    private void onRequestAgree(String agreeid, String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", agreeid);
            // Type "1" is sent for agree and "2" for refuse, as chosen in opreate.
            jsonObject.put("type", type);
            String agreeRefuserRequestUrl = BLDZConfigUtil.getInst().getAgreeRefuserRequestUrl();
            NetWork.getInstance().sendRequest(new BLDZRequestargeeRequest(jsonObject, agreeRefuserRequestUrl), this);

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();

        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);


                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // The dialog is closed for any non-empty reply before parsing, so a
                            // later parse error cannot leave it open.
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                String key = request.tag().toString();

                                switch (key) {
                                    case "BusinessCirclesResourceRequest":
                                        loadingMore = false;
                                        BLDZCheckResponse tradeResponse = new Gson().fromJson(responseString, BLDZCheckResponse.class);
                                        boolean success = tradeResponse.success;
                                        String message = tradeResponse.message;
                                        if (success) {

                                            if (pageNum == 1) {
                                                // Clearing only on page 1 lets later pages append to
                                                // the same list.
                                                dataList.clear();
                                            }
                                            // A null data field throws here and is caught below,
                                            // leaving dataList and totalPageNum unchanged.
                                            if (tradeResponse.data.size() > 0) {
                                                dataList.addAll(tradeResponse.data);
                                                totalPageNum = tradeResponse.pageCount;
                                                adapter.setDataList(dataList);
                                            } else {
                                                // An empty first page switches off both pulls; an
                                                // empty later page only stops load-more.
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                } else {
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }
                                            // Notifies even when no rows were added, so a cleared
                                            // page 1 redraws as empty.
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // On a server failure the message is shown if there is
                                            // one; pageNum is not rolled back on this path.
                                            if (!TextUtils.isEmpty(message)) {
                                                Toast.makeText(BLDZCheckCirclrActivity.this, message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        break;


                                    case "BLDZRequestargeeRequest":
                                        BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean simplesuccess = simpleResponse.success;
                                        if (simplesuccess) {
                                            // After a successful agree or refuse, the list is
                                            // fetched again from page 1. A failed reply changes
                                            // nothing.
                                            pageNum = 1;
                                            initData();
                                        }
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            // Errors are only logged here; the dialog was already closed above.
                            e.printStackTrace();

                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });

        }

    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // Undoes the page step from onLoadMore so the next load-more retries the same
                    // page, for example from 3 back to 2.
                    if (loadingMore && pageNum > 1) {
                        pageNum--;
                    }
                    loadingMore = false;
                }
            });
        }

    }

    @Override
    public void opreate(int index, Object... args) {
        // args[0] must be the String "yes" or "no", and args[1] the row id as a String. Any other
        // state is ignored, a non-String argument throws ClassCastException, and index is not
        // used.
        String state = (String) args[0];
        switch (state) {
            case "yes"://同意
                onRequestAgree((String) args[1], "1");
                break;
            case "no"://拒绝
                onRequestAgree((String) args[1], "2");
                break;
        }
    }

}
