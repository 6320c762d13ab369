/*
 * Shows a paged list of comments for one post, identified by the postId intent extra, and lets the
 * user add a comment of at most 100 characters. Every network call goes through NetWork with this
 * activity as the callback. success tells the replies apart by their okhttp request tag and does
 * its work on the UI thread. List requests share pageNum: refresh resets it, load-more increments
 * it and a failed load-more rolls it back. A successful comment sets commentSucc, clears the input
 * and reloads page 1, and finishing then returns RESULT_OK.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAddPostRequest;
import com.velnevik.request.BLDZPostAllCommentRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZCircleMsgListResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZAllCommentAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 *  帖子评论列表
 **/

public class BLDZAllCommentActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Intent extra key read by getPostId. Without a post id under this key, neither the list
     * request nor the add request is ever sent.
     */
    public static final String REQUST_PARAM_POSTID = "postId";
    private TextView mTitleTv,mLeftTv;
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private BLDZAllCommentAdapter adapter;
    /**
     * 1-based page index shared by every list request; onRefresh, onLoadMore, fail and the
     * add-comment reply all move it.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Set from the response's pageCount and compared with the adapter's row count to decide
     * whether load-more may fetch another page.
     */
    private int totalCount;
    /**
     * True only between a load-more request and its reply, so fail knows whether pageNum was
     * advanced and must be undone.
     */
    private boolean loadingMore = false;

    private EditText commentEt;//评论
    private TextView textCount;
    private Button commitBtn;
    /**
     * Both lists start empty and are only passed to BLDZAddPostRequest; nothing in this activity
     * adds to them.
     */
    private List<String> empIdlist = new ArrayList<>();
    private List<String> memberIdsList = new ArrayList<>();

    /**
     * Read by onActFinished to decide whether to set RESULT_OK before finishing.
     */
    private boolean commentSucc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_all_comment);
        // Views must be bound before listeners are attached and before initData sets the title and
        // list.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        commentSucc = false;
        mTitleTv.setText(R.string.bldz_all_comment_title);
        adapter = new BLDZAllCommentAdapter(new ArrayList<>());
        mDataLv.setAdapter(adapter);
        //设置下拉刷新
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
        // The progress dialog shown here is closed by the first list reply or by fail.
        DialogUtil.getInstance().showProgressDialog(BLDZAllCommentActivity.this);
        onRequestData();
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes success replace the adapter contents instead of
                // appending.
                pageNum = 1;
                onRequestData();
                // Turns load-more back on, since an earlier empty page or the end-of-list branch
                // may have switched it off.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with 40 rows shown and totalCount 60, pageNum goes from 2 to 3 and page
                // 3 is fetched. With 60 rows shown, the end toast appears and load-more is
                // switched off.
                if (adapter.getCount() < totalCount) {
                    pageNum++;
                    loadingMore = true;
                    onRequestData();
                } else {
                    Toast.makeText(BLDZAllCommentActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live length against the 100-character limit. Typing past 100 is
                // allowed here and is rejected only when addPost runs.
                int count = commentEt.getText().length();
                textCount.setText(count + "/100");
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPost();
            }
        });
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back button in the header takes the same exit path as the back key, so the
                // result is set consistently.
                onActFinished();
            }
        });
    }

    private void initView() {

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);
        mRefreshView = (XRefreshView) findViewById(R.id.bldz_circle_xrefreshview);
        mDataLv = (ListView) findViewById(R.id.bldz_sticky_list);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));

        commentEt = (EditText) findViewById(R.id.comment_et);
        textCount = (TextView) findViewById(R.id.text_count);
        commitBtn = (Button) findViewById(R.id.commit_btn);
    }

    @Override
    public void scrollToFinishActivity() {
        // Swipe-to-finish also goes through onActFinished, so the result is set the same way.
        super.scrollToFinishActivity();
        onActFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key runs onActFinished so the result is set before finishing; the event is
            // still passed on to super.
            onActFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onActFinished() {
        if (commentSucc) {//评论成功，需要回去刷新
            Intent intent = getIntent();
            // Returns the launching intent itself as the result data, so the caller gets its own
            // extras back.
            this.setResult(RESULT_OK, intent);
        }

        BLDZAllCommentActivity.this.finish();
    }

    public String getPostId() {
        Intent intent = getIntent();
        String postId = intent.getStringExtra(REQUST_PARAM_POSTID);
        return postId;
    }

    private void addPost() {
        String contentStr = commentEt.getText().toString();
        // Empty input is ignored silently; only over-length input gets a toast.
        if (TextUtils.isEmpty(contentStr)) {
            return;
        }
        if (contentStr.length() > 100) {
            ToastUtil.showToast(BLDZAllCommentActivity.this, R.string.bldz_comment_count_alert);
            return;
        }
        String addPostUrl = BLDZConfigUtil.getInst().getNewsAddPostUrl();
        String postId = getPostId();
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        DialogUtil.getInstance().showProgressDialog(BLDZAllCommentActivity.this);
        // Only the content, the literal "1", postId, the URL and the two id lists carry values;
        // the other two text arguments are empty strings.
        NetWork.getInstance().sendRequest(new BLDZAddPostRequest("", contentStr, "", "1", postId, addPostUrl, empIdlist, memberIdsList), this);
    }

    private void onRequestData() {
        String postId = getPostId();
        // Without a postId no request is sent, so no callback will arrive for this call.
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        String url = BLDZConfigUtil.getInst().getPostAllCommentUrl();
        NetWork.getInstance().sendRequest(new BLDZPostAllCommentRequest(pageNum, pageSize, postId, url), this);
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // All view work is posted to the UI thread with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both indicators are stopped first, because this one callback ends refreshes,
                // load-mores and comment posts alike.
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZAllCommentActivity.this, responseString);
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The request tag identifies which request this reply belongs to; its
                            // text is matched against the two keys below.
                            String key = request.tag().toString();
                            switch (key) {
                                case "BLDZPostAllCommentRequest"://评论列表
                                    loadingMore = false;
                                    BLDZCircleMsgListResponse circleMessageList = new Gson().fromJson(responseString, BLDZCircleMsgListResponse.class);
                                    if (circleMessageList != null && circleMessageList.data != null && !circleMessageList.data.isEmpty()) {
                                        // Page 1 replaces the list and scrolls to the top; later
                                        // pages are appended.
                                        if (pageNum == 1) {
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            adapter.replaceDataList(circleMessageList.data);
                                            mDataLv.setSelection(0);
                                        } else {
                                            adapter.addDatas(circleMessageList.data);
                                        }
                                        // totalCount is updated only when a page returns rows, so
                                        // an empty page leaves the previous limit in place.
                                        totalCount = circleMessageList.pageCount;
                                    } else {
                                        // An empty first page switches off both pulls, so an empty
                                        // list cannot be refreshed. An empty later page only stops
                                        // load-more.
                                        if (pageNum == 1) {
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            mRefreshView.setPullLoadEnable(false);
                                            mRefreshView.setPullRefreshEnable(false);
                                        } else {
                                            mRefreshView.setPullLoadEnable(false);
                                        }
                                    }
                                    break;
                                case "BLDZAddPostRequest":
                                    BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    // The progress dialog opened by addPost stays up on success;
                                    // the reply to the page 1 reload then closes it.
                                    if (baseResponse.success) {//成功
                                        commentSucc = true;
                                        commentEt.setText("");
                                        pageNum = 1;
                                        onRequestData();
                                    } else {//失败
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        ToastUtil.showToast(BLDZAllCommentActivity.this, baseResponse.message);
                                    }
                                    break;

                            }
                        }
                    } catch (Exception e) {
                        // Any parse or tag error lands here and only closes the dialog; the list
                        // is left as it was.
                        e.printStackTrace();
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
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
                mRefreshView.stopRefresh(false);
                mRefreshView.stopLoadMore(false);
                // Undoes the page step taken in onLoadMore so the next load-more retries the same
                // page. For example, a failed load of page 3 sets pageNum back to 2.
                if (loadingMore && pageNum > 1) {
                    pageNum--;
                }
                loadingMore = false;
            }
        });
    }
}
