/*
 * Shows a paged, pull-to-refresh list of circle posts fetched with the POST_REFERENCE_USER
 * request, and lets the user open, forward, comment on and like each post. queryPage sends the
 * current pageNum and pageSize, and this activity's success and fail callbacks handle the reply. A
 * reply for page 1 replaces the adapter's list, while later pages are appended. The server's
 * pageCount is stored from each reply, and onLoadMore uses it to decide whether another page
 * exists. Returning from the detail or comment screen refetches one post's comment count and
 * patches its visible row, while a forward result reloads from page 1. Likes use their own
 * callback, which flips the post's like state and redraws its row.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCircleMsgBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZLikePostRequest;
import com.velnevik.request.BLDZNewsDetailCountRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZCircleMsgListResponse;
import com.velnevik.response.BLDZNewsDetailListResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZCircleHomeAdapter;
import com.velnevik.runyi.bldzbusinesscircle.view.BldzRelationRequest;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * desc @被指定人活动
 */
public class BLDZPostReferenceUserActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate, BLDZCircleHomeAdapter.CircleItemClickListener {
    /**
     * When true, load more is bounded by the page total computed from pageCount. When false, every
     * load-more gesture just ends loading and disables pull-up.
     */
    private boolean IsLimit = true;//是否需要数量限制

    private TextView title;
    private TextView left;
    private TextView right;

    private XRefreshView mRefreshView;//刷新组件
    private ListView mDataLv;//数据容器
    private BLDZCircleHomeAdapter adapter;//数据适配器
    /**
     * Starts at 1. Refresh and forward results reset it to 1, load more raises it, and fail lowers
     * it again.
     */
    private int pageNum = 1;     //分页时的选中页
    private int pageSize = 10;   //分页时的行数
    /**
     * Treated as a total item count from the last successful reply's "pageCount" field. It stays 0
     * until a page arrives, so a load more before then reports the end of the list.
     */
    private int pageCount;      //分页时的总条数
    /**
     * Wraps the ListView so it can be swapped for empty or loading states. restore brings the list
     * back.
     */
    private LoadViewHelper mLoadViewHelper;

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

        title.setText(getIntent().getStringExtra("b_name"));
        title.setText(R.string.bldz_circle_myAccount_humy);
        mRefreshView = findViewById(R.id.xrefreshview);
        mDataLv = findViewById(R.id.listview);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
        // The adapter starts with an empty list and also receives the screen width in pixels.
        adapter = new BLDZCircleHomeAdapter(this, new ArrayList<BLDZCircleMsgBean>(), DisplayUtil.getWidthPixel(this));
        // Row clicks for content, forward, comment and like are routed back to this activity
        // through CircleItemClickListener.
        adapter.setItemClickListener(this);
        mDataLv.setAdapter(adapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
        mDataLv.setAdapter(adapter);
    }

    private void initData() {
        // pageNum is still 1 here, so the first request loads page 1 and its reply replaces the
        // list.
        queryPage();
    }


    private void initListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success handler replace rows instead of appending
                // them. Pull-up is re-enabled because reaching the end of the list turns it off.
                pageNum = 1;
                queryPage();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (IsLimit) {
                    // pageSize is made a double so the division is not truncated. Example:
                    // pageCount 23 and pageSize 10 give ceil(2.3) = 3 pages. From pages 1 and 2
                    // another page is fetched, and at page 3 the end toast shows.
                    if (pageNum < Math.ceil(pageCount / Double.parseDouble(String.valueOf(pageSize)))) {
                        pageNum++;
                        queryPage();
                    } else {
                        Toast.makeText(BLDZPostReferenceUserActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                        // At the end of the list the loading indicator is stopped and pull-up is
                        // disabled until a refresh turns it back on.
                        mRefreshView.stopLoadMore();
                        mRefreshView.setPullLoadEnable(false);
                    }
                } else {
                    Toast.makeText(BLDZPostReferenceUserActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    /**
     * Shows the progress dialog, then posts the current pageNum and pageSize. Exceptions while
     * building or sending are reported only by a toast.
     */
    private void queryPage() {
        //初始化接口调用信息
        DialogUtil.getInstance().showProgressDialog(this);
        try {
            //初始化参数
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            // This activity is the callback, so the reply arrives in success or fail below and is
            // told apart by the request tag.
            NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.POST_REFERENCE_USER, jsonObject), this);
        } catch (Exception ex) {
            Toast.makeText(BLDZPostReferenceUserActivity.this, "执行失败！-" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... t) {
        // All view work from the reply is posted to the main thread with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // Both gestures are ended whatever the outcome, so whichever one started this
                // query stops its indicator.
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                if (!TextUtils.isEmpty(responseString)) {
                    // A non-empty reply restores the list in case an earlier empty or error view
                    // is covering it.
                    mLoadViewHelper.restore();
                    try {
                        if (response != null && response.request() != null) {
                            ToastUtil.onHandResponseInfo(BLDZPostReferenceUserActivity.this, responseString);
                            JSONObject object = new JSONObject(responseString);
                            // getBoolean throws if "success" is missing, which sends control to
                            // the catch below and its retry view.
                            boolean success = object.getBoolean("success");
                            if (success) {
                                //解析返回结果
                                Request request = response.request();
                                // The request tag tells which call this reply belongs to. Only
                                // POST_REFERENCE_USER is handled, and any other tag gives a
                                // failure toast.
                                final String tag = request.tag().toString();
                                if (tag.equals(BldzRelationRequest.POST_REFERENCE_USER)) {
                                    final BLDZCircleMsgListResponse listResponse
                                            = new Gson().fromJson(responseString, BLDZCircleMsgListResponse.class);
                                    // Page 1 replaces the adapter data, so a refresh never
                                    // duplicates rows. Any other page is appended after the
                                    // existing rows.
                                    if (pageNum == 1) {
                                        adapter.replaceDataList(listResponse.data);
                                        // An empty first page turns off both pull gestures and
                                        // shows the empty view in place of the list.
                                        if (listResponse == null || listResponse.data.size() == 0) {
                                            mRefreshView.setPullRefreshEnable(false);
                                            mRefreshView.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(R.drawable.icon_empty_wsdrhxx, "暂时未收到任何信息");
                                        }

                                    } else {
                                        adapter.addDatas(listResponse.data);
                                    }
                                    // pageCount is read from the top-level JSON after the list is
                                    // applied. A missing field throws into the catch even though
                                    // the rows were already updated.
                                    pageCount = object.getInt("pageCount");
                                } else {
                                    Toast.makeText(BLDZPostReferenceUserActivity.this, "执行失败！-方法未定义", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(BLDZPostReferenceUserActivity.this, "执行失败2！-" + object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(BLDZPostReferenceUserActivity.this, "执行失败-response为空！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any parse or field error shows the empty view with a retry handler. The
                        // handler shows loading and re-runs queryPage with the same pageNum.
                        mLoadViewHelper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadViewHelper.showLoading();
                                queryPage();
                            }
                        });
                        Toast.makeText(BLDZPostReferenceUserActivity.this, "执行失败1！-" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BLDZPostReferenceUserActivity.this, "执行失败-responseString为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void fail(int status, final String error, Object... t) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure closes the dialog and ends both gestures while keeping the current
                // list. A failed later page steps pageNum back so load more requests it again.
                DialogUtil.getInstance().cancelProgressDialog();
                // The guard keeps pageNum from dropping below 1. Example: a failed page 3 leaves
                // pageNum at 2, so the next load more asks for page 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                Toast.makeText(BLDZPostReferenceUserActivity.this, "执行失败！-" + error, Toast.LENGTH_SHORT).show();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
            }
        });
    }

    @Override
    public void opreate(int position, Object... obj) {
        // The operation type is expected as the first vararg and must be a String. An empty array
        // or a non-String first element throws here.
        String operateType = (String) obj[0];
        switch (operateType) {
            case "cancel":

                break;
        }

    }

    @Override
    public void onContentClick(int position, BLDZCircleMsgBean data) {
        // Request code 1001. On RESULT_OK, onActivityResult reads "position" and "postId" back
        // from the result intent to refresh that row's comment count.
        Intent intent = new Intent(this, BLDZNewsDetailActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra("userId", data.userId);
        intent.putExtra("position", position);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onUserImageClick(BLDZCircleMsgBean data) {

    }

    @Override
    public void onForwardClick(BLDZCircleMsgBean data) {
        // The forward screen gets the post id, author name and content, plus only the first
        // photo's URL when photos exist. Request code 1002 reloads the list from page 1 on
        // success.
        Intent intent = new Intent(this, BLDZForwardActivity.class);
        intent.putExtra("postParentId", data.id);
        intent.putExtra("userName", data.userName);
        intent.putExtra("newsContent", data.content);
        if (data.photoList != null && data.photoList.size() > 0) {
            intent.putExtra("photoUrl", data.photoList.get(0).url);
        }
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onCommentClick(int position, BLDZCircleMsgBean data) {
        // Request code 1003 is handled exactly like 1001 when the comment screen returns
        // RESULT_OK.
        Intent intent = new Intent(BLDZPostReferenceUserActivity.this, BLDZAllCommentActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra("position", position);
        startActivityForResult(intent, 1003);
    }

    @Override
    public void onLikeClick(int position, BLDZCircleMsgBean data) {
        String addLikePostUrl = BLDZConfigUtil.getInst().getAddLikePostUrl();
        // The like goes through a separate callback that carries the row position and bean. Its
        // reply therefore never reaches this activity's list success handler.
        NetWork.getInstance().sendRequest(new BLDZLikePostRequest(data.id, addLikePostUrl), new LikeNetWorkCallback(position, data));
    }

    /**
     * Holds the row position and bean captured at click time. On success it changes the bean in
     * place on the main thread and redraws only that row.
     */
    class LikeNetWorkCallback implements NetWorkCallback {
        private int position;
        private BLDZCircleMsgBean data;

        LikeNetWorkCallback(int position, BLDZCircleMsgBean data) {
            this.position = position;
            this.data = data;
        }

        @Override
        public void success(String responseString, Response response, Object... t) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    ToastUtil.onHandResponseInfo(BLDZPostReferenceUserActivity.this, responseString);
                    if (response != null && response.request() != null) {
                        Request request = response.request();
                        switch (request.tag().toString()) {
                            // Only replies tagged "BLDZLikePostRequest" are processed, and any
                            // other tag is ignored.
                            case "BLDZLikePostRequest":
                                final BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                if (baseResponse != null && baseResponse.success && BLDZPostReferenceUserActivity.this != null) {
                                    BLDZPostReferenceUserActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A message of "add" means the post is now liked, and
                                            // any other message means it is unliked. The haslike
                                            // checks stop the count from moving twice. Example:
                                            // likeCount 4 with haslike false becomes 5 and true on
                                            // "add", and a second "add" leaves it at 5.
                                            if ("add".equals(baseResponse.message)) {
                                                if (!data.haslike) {
                                                    data.haslike = true;
                                                    data.likeCount += 1;
                                                }
                                            } else {
                                                if (data.haslike) {
                                                    data.haslike = false;
                                                    data.likeCount -= 1;
                                                }
                                            }
                                            updateLickeCount(position);
                                        }
                                    });
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, so the bean and the row stay as they were.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void fail(int status, String error, Object... t) {
        }
    }

    @Override
    public void openWebView(String url) {
        // A web page opens only when ICContext has an app store controller. Otherwise the URL is
        // ignored.
        if (ICContext.getInstance().getAppStoreController() != null) {
            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(this, url, "");
            startActivity(intent);
        }
    }

    /**
     * 根据点赞状态，更新点赞View布局
     */
    public void updateLickeCount(int position) {
        // 得到第一个可显示控件的位置，
        int visibleFirstPosi = mDataLv.getFirstVisiblePosition();
        // 得到最后一个可显示控件的位置，
        int visibleLastPosi = mDataLv.getLastVisiblePosition();
        // 判断是否在可见位置
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            // 得到要更新的item的view
            View view = mDataLv.getChildAt(position - visibleFirstPosi);
            // ListView holds children only for visible rows, so the child index is position minus
            // the first visible position. Example: first visible 5 and position 7 give child 2.
            // Off-screen positions are skipped.
            adapter.refreshLikeStatue(this, position, view);
        }
    }

    /**
     * 刷新评论数量
     */
    private void updateCommentCount(int position) {
        // 得到第一个可显示控件的位置，
        int visibleFirstPosi = mDataLv.getFirstVisiblePosition();
        // 得到最后一个可显示控件的位置，
        int visibleLastPosi = mDataLv.getLastVisiblePosition();
        // 判断是否在可见位置
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            // 得到要更新的item的view
            View view = mDataLv.getChildAt(position - visibleFirstPosi);
            // Uses the same visible-row index mapping as updateLickeCount, but the adapter redraws
            // the comment count instead.
            adapter.refreshCommentCOunt(this, position, view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled screen, change nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                case 1001: {
                    // position defaults to -1 when the result carries none. The count request is
                    // still sent with that value.
                    final int position = data.getIntExtra("position", -1);
                    String postId = data.getStringExtra("postId");
                    String userSinglePostCountUrl = BLDZConfigUtil.getInst().getUserSinglePostCountUrl();
                    // Fetches the post's current comment count. CommentCountNetWorkCallback then
                    // writes it into the adapter item at this position.
                    NetWork.getInstance().sendRequest(new BLDZNewsDetailCountRequest(postId, userSinglePostCountUrl), new CommentCountNetWorkCallback(position));
                }
                break;
                case 1004:
                case 1002:
                    // Forward results (1002 and 1004) reset to page 1, so the success handler
                    // replaces the whole list with fresh data.
                    DialogUtil.getInstance().showProgressDialog(BLDZPostReferenceUserActivity.this);
                    pageNum = 1;
                    queryPage();
                    break;
            }
        }
    }

    /**
     * Keeps the row position taken from the result intent. It is used once the count reply
     * arrives.
     */
    class CommentCountNetWorkCallback implements NetWorkCallback {
        private int position;

        CommentCountNetWorkCallback(int position) {
            this.position = position;
        }

        @Override
        public void success(String responseString, Response response, Object... t) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    ToastUtil.onHandResponseInfo(BLDZPostReferenceUserActivity.this, responseString);
                    if (response != null && response.request() != null) {
                        Request request = response.request();
                        switch (request.tag().toString()) {
                            // Only replies tagged "BLDZNewsDetailCountRequest" are processed, and
                            // any other tag is ignored.
                            case "BLDZNewsDetailCountRequest":
                                final BLDZNewsDetailListResponse baseResponse = new Gson().fromJson(responseString, BLDZNewsDetailListResponse.class);
                                if (baseResponse != null && baseResponse.success && BLDZPostReferenceUserActivity.this != null) {
                                    BLDZPostReferenceUserActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The item is looked up by position when the reply
                                            // arrives. position must still point at the same post,
                                            // so the list must not have been reloaded in between.
                                            BLDZCircleMsgBean data = (BLDZCircleMsgBean) adapter.getItem(position);
                                            data.commentCount = baseResponse.data.commentCount;
                                            updateCommentCount(position);
                                        }
                                    });
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Errors are only printed, and the stored comment count keeps its old value.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void fail(int status, String error, Object... t) {
        }
    }

}
