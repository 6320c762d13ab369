/*
 * Shows a paged list of users fetched by the CONCERN_USER relation request and lets a row action
 * change a relation. Each load goes through queryPage, which sends the current pageNum and
 * pageSize via NetWork with this activity as callback. success() and fail() run on the UI thread
 * and share pageNum, pageCount and loadingMore with the refresh listener. success() routes by
 * request tag: list pages replace the adapter data on page 1 and are appended otherwise, while a
 * relation update reloads from page 1. Row actions reach opreate from the adapter. onCreate also
 * sends a separate RxJava post to the read-message endpoint.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.api.HubApiUrl;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZConcernUserAdapter;
import com.velnevik.runyi.bldzbusinesscircle.utils.JSONFormat;
import com.velnevik.runyi.bldzbusinesscircle.view.BldzRelationRequest;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的粉丝
 */

public class BLDZConcernUserActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {

    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private TextView right;
    private TextView left;
    private TextView title;
    private LoadViewHelper mLoadViewHelper;
    private BLDZConcernUserAdapter adapter;
    /**
     * When false, every load-more attempt is refused with the finished toast and pull-load is
     * turned off.
     */
    private boolean IsLimit = true;
    /**
     * One-based page number sent in each list request; it is reset to 1 on resume, on
     * pull-to-refresh and after a relation update, and fail() steps it back.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request; the load-more check also divides by it.
     */
    private int pageSize = 10;
    /**
     * Passed to the adapter as its initial data; later pages go through replaceDataList and
     * addDatas.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Read from the response's "pageCount" and divided by pageSize, so it is treated as a row
     * total. It stays 0 until the first page arrives, and ceil(0/10) = 0 refuses load-more until
     * then.
     */
    private int pageCount;
    /**
     * Set only when a load-more request is sent, so fail() can tell whether the pageNum increment
     * must be undone.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_concern_user);
        initView();
        initListener();
        // No list query is made here; the first page is requested by onResume, which runs after
        // onCreate.
        getReadFanse();
    }

    private void initView() {
        title = findViewById(R.id.header_bar_tv_title);
        left = findViewById(R.id.header_bar_tv_back);
        right = findViewById(R.id.header_bar_tv_more);
        right.setTextColor(BLDZStyleUtil.getColor());
        left.setVisibility(View.VISIBLE);
        title.setText(getIntent().getStringExtra("b_name"));
        title.setText(R.string.bldz_re_my_b_fs);
        mRefreshView = findViewById(R.id.xrefreshview);
        mDataLv = findViewById(R.id.listview);
        // Wraps the list view so success() can swap it for an empty or retry view and restore it
        // later.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        // The activity is passed as the item-operate callback, so row actions call back into
        // opreate.
        adapter = new BLDZConcernUserAdapter(this, list, this);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
        mDataLv.setAdapter(adapter);
    }

    private void initData() {

        queryPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reloads from page 1 so the response replaces the list.
        pageNum = 1;
        queryPage();
    }

    private void initListener() {


        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                queryPage();

                // Pull-load is switched off when the last page is reached, so a refresh turns it
                // back on.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (IsLimit) {
                    // Example: pageCount 23 and pageSize 10 give ceil(2.3) = 3 pages. From page 2
                    // the next page is 3; at page 3 the test 3 < 3 fails and the finished branch
                    // runs.
                    if (pageNum < Math.ceil(((double) pageCount / Double.parseDouble(String.valueOf(pageSize))))) {
                        pageNum++;
                        loadingMore = true;
                        queryPage();
                    } else {
                        Toast.makeText(BLDZConcernUserActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT)
                                .show();
                        mRefreshView.stopLoadMore();
                        // Pull-load stays off until the next pull-to-refresh turns it back on.
                        mRefreshView.setPullLoadEnable(false);
                    }
                } else {
                    Toast.makeText(BLDZConcernUserActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT)
                            .show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }

            }
        });


    }

    private void queryPage() {
        DialogUtil.getInstance().showProgressDialog(BLDZConcernUserActivity.this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            // The request kind given here becomes the tag that success() reads to route the
            // response.
            NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.CONCERN_USER, jsonObject), this);
        } catch (Exception ex) {
            Toast.makeText(BLDZConcernUserActivity.this, "执行失败！-" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // All view and adapter changes in the callback are posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                DialogUtil.getInstance().cancelProgressDialog();
                // Both indicators are stopped whatever started the request, since a response does
                // not say whether it came from refresh or load-more.
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                if (!TextUtils.isEmpty(responseString)) {
                    // Removes any empty or retry view left by an earlier response before new rows
                    // are shown.
                    mLoadViewHelper.restore();
                    try {
                        if (response != null && response.request() != null) {
                            JSONObject object = new JSONObject(responseString);
                            if (object.getBoolean("success")) {
                                Request request = response.request();
                                // The tag tells a list page apart from a relation-update response,
                                // since both arrive through this one callback.
                                String tag = request.tag().toString();
                                if (tag.equals(BldzRelationRequest.CONCERN_USER)) {
                                    List<Map<String, Object>> arrayList = new ArrayList<>();
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    if (jsonArray != null) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            Map<String, Object> map = new HashMap<>();
                                            // Each row map is built from four keys, each read with
                                            // an empty-string default.
                                            map.putAll(JSONFormat.getMap(jsonObject, "nickName", ""));
                                            map.putAll(JSONFormat.getMap(jsonObject, "imgurl", ""));//头像
                                            map.putAll(JSONFormat.getMap(jsonObject, "memberId", ""));
                                            map.putAll(JSONFormat.getMap(jsonObject, "relationType", ""));
                                            arrayList.add(map);
                                        }
                                    }
                                    // Example: on page 1 a response of 10 rows replaces the list,
                                    // and on page 2 the next 10 are appended after them.
                                    if (pageNum == 1) {
                                        adapter.replaceDataList(arrayList);
                                        // An empty first page turns off both pull gestures and
                                        // shows the placeholder instead of the list.
                                        if (jsonArray == null || jsonArray.length() == 0) {
                                            mRefreshView.setPullRefreshEnable(false);
                                            mRefreshView.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(R.drawable.icon_empty_hdgdfs, "发布有兴趣的内容获得更多粉丝");
                                        }
                                    } else {
                                        adapter.addDatas(arrayList);
                                    }
                                    // Read after the rows are applied. If the key is missing,
                                    // getInt throws into the catch below, which shows the retry
                                    // view even though the rows were added.
                                    pageCount = object.getInt("pageCount");

                                } else if (tag.equals(BldzRelationRequest.UPDATE_RELATION)) {
                                    Toast.makeText(BLDZConcernUserActivity.this, "成功关注", Toast.LENGTH_SHORT).show();
                                    // After a relation change the list is requested again from
                                    // page 1.
                                    pageNum = 1;
                                    queryPage();
                                } else {
                                    Toast.makeText(BLDZConcernUserActivity.this, "执行失败！-方法未定义", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A response with success false shows the server's "message" text.
                                Toast.makeText(BLDZConcernUserActivity.this, "执行失败2！-" + object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(BLDZConcernUserActivity.this, "执行失败-response为空！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any parsing or lookup failure shows a tap-to-retry view. The retry
                        // re-runs queryPage with the current pageNum.
                        mLoadViewHelper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadViewHelper.showLoading();
                                queryPage();
                            }
                        });
                        Toast.makeText(BLDZConcernUserActivity.this, "执行失败1！-" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BLDZConcernUserActivity.this, "执行失败-responseString为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * On failure the rows already shown are kept; only the dialog and the indicators are reset,
     * and a failed load-more page is stepped back.
     */
    @Override
    public void fail(final int code, final String message, final Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                Toast.makeText(BLDZConcernUserActivity.this, "执行失败！-" + message, Toast.LENGTH_SHORT).show();
                // Example: a load-more from page 2 raises pageNum to 3; if that request fails it
                // drops back to 2, so the next load-more asks for page 3 again.
                if (loadingMore && pageNum > 1) {
                    pageNum--;
                }
                loadingMore = false;
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
            }
        });
    }

    /**
     * args[0] is the action name, and for "cancel" args[1] is the member id. Other actions match
     * no case and do nothing, and a null action makes the string switch throw
     * NullPointerException.
     */
    @Override
    public void opreate(int index, Object... args) {
        String type = (String) args[0];
        switch (type) {
            case "cancel"://取消，点关
                updateRelation(((String) args[1]));
                break;
        }
    }

    /**
     * 更新关注，取消关注
     */
    private void updateRelation(String memberId) {
        // The response comes back tagged UPDATE_RELATION, and success() then shows a toast and
        // reloads the list from page 1.
        DialogUtil.getInstance().showProgressDialog(BLDZConcernUserActivity.this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "1");
            jsonObject.put("id", memberId);
            NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.UPDATE_RELATION, jsonObject), this);
        } catch (Exception ex) {
            Toast.makeText(BLDZConcernUserActivity.this, "执行失败！-" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    private void getReadFanse() {

        JSONObject object = new JSONObject();
        try {
            object.put("firstGradeBiz", "0104");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends the body with the cached token as the Authorization header; the observer below
        // handles the reply.
        Rx2AndroidNetworking.post(HubApiUrl.READMESSAGE)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object)
                .build().getJSONObjectObservable()

                // 在 Io 线程里执行网络请求方法

                .subscribeOn(Schedulers.io())
                // 发射器在主线程接收到发射的事件
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            // A missing or non-integer "data" field throws JSONException, which is
                            // caught and printed.
                            int data = object.getInt("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
