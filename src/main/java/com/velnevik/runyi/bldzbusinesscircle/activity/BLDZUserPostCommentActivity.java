/*
 * Shows a paged, pull-to-refresh list of the user's post comments and lets the user delete an
 * entry or reply to one. queryPage sends the current pageNum and pageSize. success reads the
 * request tag to pick the follow-up: a list response fills or extends the adapter, while a delete
 * or reply response resets to page 1 and queries again. fail undoes a failed load-more step. The
 * adapter reports row actions through opreate; a "huifu" action stores the ids that the reply
 * panel's confirm button later sends.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.entity.UserPostCommentEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZUserPostCommentAdapter;
import com.velnevik.runyi.bldzbusinesscircle.view.BldzRelationRequest;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.EditTextNoEmoji;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 我的评论列表，只有删除回复功能
 */
public class BLDZUserPostCommentActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {
    /**
     * onLoadMore only pages further while this is true; when it is false, onLoadMore reports the
     * end of the list at once.
     */
    private boolean IsLimit = true;
    /**
     * One-based page index sent with every list query. Refresh, delete and reply reset it to 1,
     * load-more increments it, and fail decrements it again if that load-more request failed.
     */
    private int pageNum = 1;
    /**
     * Set just before a load-more request so that fail knows whether pageNum was advanced and must
     * be rolled back; cleared by either outcome.
     */
    private boolean mLoadingMore = false;
    /**
     * Rows asked for per page; onLoadMore also uses it as the divisor that turns pageCount into a
     * number of pages.
     */
    private int pageSize = 10;
    /**
     * Taken from the "pageCount" field of each list response and treated as a total number of
     * records: 25 with pageSize 10 gives ceil(2.5) = 3 pages.
     */
    private int pageCount;
    private TextView title, left, right;
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private BLDZUserPostCommentAdapter adapter;
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Holds only the most recently parsed page; it is replaced on each list response, and the
     * adapter keeps the accumulated rows.
     */
    private List<UserPostCommentEntity.DataBean> dlist = new ArrayList<>();
    private FrameLayout flt_define;
    private EditTextNoEmoji txtHuifu;
    private Button btn_cancel, btn_define;
    /**
     * Set from a "huifu" row action (args[2] and args[1]) and sent with the next reply.
     */
    private String postParentId, extend1;
    /**
     * Wraps the list view so it can be swapped for loading or empty placeholders and restored.
     */
    private LoadViewHelper mLoadViewHelper;

    /**
     * Views are bound before the first query is sent because its response, the listeners and the
     * adapter callbacks all use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_user_post_comment);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);
        left.setVisibility(View.VISIBLE);
        txtHuifu = (EditTextNoEmoji) findViewById(R.id.txtHuifu);
        btn_define = (Button) findViewById(R.id.btn_define);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        flt_define = (FrameLayout) findViewById(R.id.flt_define);

        title.setText(getIntent().getStringExtra("b_name"));
        title.setText(R.string.bldz_re_my_b_pl);
        mRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        mDataLv = (ListView) findViewById(R.id.listview);
        mLoadViewHelper = new LoadViewHelper(mDataLv);

        // 设置下拉刷新视图
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        // The adapter starts empty and gets this activity as its item-operate callback, so row
        // buttons arrive in opreate.
        adapter = new BLDZUserPostCommentAdapter(this, DisplayUtil.getWidthPixel(this), new ArrayList(), this);
        mDataLv.setAdapter(adapter);
        // 可下拉刷新、可上拉加载
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // 最后数据固定
        mRefreshView.setPinnedContent(true);
        mDataLv.setAdapter(adapter);
    }

    private void initData() {
        queryPage();
    }

    private void initListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JSONObject.put declares JSONException, hence the try around building the body.
                try {
                    String huifu = txtHuifu.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // nothing is sent.
                    if ("".equals(huifu)) {
                        Toast.makeText(BLDZUserPostCommentActivity.this, "请输入回复内容！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Up to 100 characters pass; 101 or more are rejected before any request.
                        if (huifu.length() > 100) {
                            ToastUtil.showToast(BLDZUserPostCommentActivity.this, "回复的内容不能超过100个字！");
                        } else {
                            // This dialog is closed again in success or fail.
                            DialogUtil.getInstance().showProgressDialog(BLDZUserPostCommentActivity.this);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("content", huifu);
                            jsonObject.put("extend1", extend1);
                            jsonObject.put("postParentId", postParentId);
                            // The reply comes back to success with the REPLAY_CONTENT tag, which
                            // hides the panel and reloads page 1.
                            NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.REPLAY_CONTENT, jsonObject), BLDZUserPostCommentActivity.this);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the panel. The typed text and stored ids stay until the next
                // "huifu" action clears the input.
                flt_define.setVisibility(View.GONE);
            }
        });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so that success replaces the adapter data instead of appending to
                // it.
                pageNum = 1;
                mLoadingMore = false;
                queryPage();
                // Load-more may have been switched off when the last page was reached, so it is
                // enabled again here.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (IsLimit) {
                    // The page size is converted to double so the division is not an integer one:
                    // 25 / 10 would give 2 and drop the third page.
                    double total = Double.parseDouble(String.valueOf(pageSize));
                    // Example with pageCount 25: ceil(2.5) = 3, so requests run from pages 1 and 2
                    // and stop at page 3. Before the first list response pageCount is 0, which
                    // gives 0 pages and ends the list.
                    if (pageNum < Math.ceil(pageCount / total)) {
                        // Set before pageNum is advanced so that a failed request can undo the
                        // step.
                        mLoadingMore = true;
                        pageNum++;
                        queryPage();
                    } else {
                        Toast.makeText(BLDZUserPostCommentActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                        mRefreshView.stopLoadMore();
                        mRefreshView.setPullLoadEnable(false);
                    }
                } else {
                    Toast.makeText(BLDZUserPostCommentActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    /**
     * Sends one list request for pageNum and pageSize and shows the progress dialog; the result
     * arrives asynchronously in success or fail with the USER_POST_COMMENT tag.
     */
    private void queryPage() {
        DialogUtil.getInstance().showProgressDialog(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.USER_POST_COMMENT, jsonObject), this);
        } catch (Exception ex) {
            Toast.makeText(this, "执行失败！-" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {

        // The callback work is posted to the UI thread because every branch touches views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog and both refresh indicators are stopped for every response, whatever
                // its tag, so no spinner is left running.
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);

                // An empty response body skips all further handling.
                if (!TextUtils.isEmpty(responseString)) {
                    //判断返回数据的状态，如果不成功则Toast提示
                    ToastUtil.onHandResponseInfo(BLDZUserPostCommentActivity.this, responseString);
                    mLoadViewHelper.restore();
                    try {
                        // The request is needed because its tag is the only thing that tells the
                        // three request types apart.
                        if (response != null && response.request() != null) {
                            JSONObject object = new JSONObject(responseString);
                            if (object.getBoolean("success")) {
                                Request request = response.request();
                                String tag = request.tag().toString();
                                String res = object.getString("data");
                                if (tag.equals(BldzRelationRequest.USER_POST_COMMENT)) {// 我的博客评论
                                    mLoadingMore = false;
                                    // "data" is parsed as a JSON array of DataBean; a missing or
                                    // malformed field throws and lands in the catch below.
                                    dlist = new Gson().fromJson(res, new TypeToken<List<UserPostCommentEntity.DataBean>>() {
                                    }.getType());
                                    // Page 1 replaces the rows. An empty first page turns off both
                                    // pull gestures and shows the empty placeholder, so the user
                                    // cannot refresh from that state.
                                    if (pageNum == 1) {
                                        adapter.replaceDataList(dlist);
                                        if (dlist.size() == 0) {
                                            mRefreshView.setPullRefreshEnable(false);
                                            mRefreshView.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(R.drawable.icon_empty_pinglun, "暂未收到任何评论");
                                        }
                                    } else {
                                        adapter.addDatas(dlist);
                                    }
                                    // Refreshed on every list response so the next onLoadMore
                                    // checks against the latest total.
                                    pageCount = object.getInt("pageCount");
                                } else if (tag.equals(BldzRelationRequest.DEL_CONTENT)) {// 删除回复
                                    Toast.makeText(BLDZUserPostCommentActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                                    // After a delete or reply, the list is queried again from
                                    // the first page.
                                    pageNum = 1;
                                    // Load-more is re-enabled because the reload starts again from
                                    // page 1.
                                    mRefreshView.setPullLoadEnable(true);
                                    queryPage();
                                } else if (tag.equals(BldzRelationRequest.REPLAY_CONTENT)) {// 回复操作
                                    // The reply panel is hidden only once the server confirms
                                    // success, so a rejected reply keeps the typed text.
                                    flt_define.setVisibility(View.GONE);
                                    Toast.makeText(BLDZUserPostCommentActivity.this, "回复成功！", Toast.LENGTH_SHORT).show();
                                    pageNum = 1;
                                    mRefreshView.setPullLoadEnable(true);
                                    queryPage();
                                } else {
                                    Toast.makeText(BLDZUserPostCommentActivity.this, "执行失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // When "success" is false, the server's "message" is shown and the
                                // list is left as it is.
                                Toast.makeText(BLDZUserPostCommentActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or JSON error replaces the list with an empty view whose click
                        // shows the loading view and queries again with the current pageNum.
                        mLoadViewHelper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadViewHelper.showLoading();
                                queryPage();
                            }
                        });
                    }

                }
            }
        });

    }

    /**
     * Besides stopping the indicators, fail undoes a load-more step: if 2 was advanced to 3 and
     * the request failed, pageNum returns to 2 so the next pull asks for page 3 again.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                if (mLoadingMore) {
                    pageNum--;
                    mLoadingMore = false;
                }
            }
        });
    }

    /**
     * 列表的内部点击事件监听
     */
    @Override
    public void opreate(int index, Object... args) {

        // args[0] must be a non-null String naming the action, because a switch on a null String
        // throws NullPointerException. Unknown actions are ignored.
        switch ((String) args[0]) {
            case "delete":// 删除信息
                DialogUtil.getInstance().showProgressDialog(this);
                try {
                    // args[1] is the id handed to the delete request. On success, a toast is shown
                    // and page 1 is reloaded.
                    NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.DEL_CONTENT, (String) args[1]), this);
                } catch (Exception ex) {
                }
                break;
            case "huifu":
                // For a reply, args[1] and args[2] are kept for the confirm button, and the input
                // is cleared so earlier text is not sent again.
                extend1 = (String) args[1];
                postParentId = (String) args[2];
                txtHuifu.setText("");
                flt_define.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
