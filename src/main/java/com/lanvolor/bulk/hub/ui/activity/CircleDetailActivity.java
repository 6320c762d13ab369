/*
 * Shows one circle's header and a paged list of its posts, and lets the user join, quit, manage or
 * post in it. The presenter loads data and calls back returnHeaderData, returnListData and
 * returnJoinOrQuit. The header result is kept in headerbean, which every click on the join or
 * publish button reads, so those clicks do nothing until it arrives. pageNum and isRefresh are set
 * before each list request, and they decide whether the returned page replaces the list or is
 * appended to it. Child screens started for a result trigger a reload from page 1 when they return
 * RESULT_OK.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.CircleDetailListAdapter;
import com.lanvolor.bulk.hub.contract.CircleDetailContract;
import com.lanvolor.bulk.hub.contract.impl.CircleDetailPresenterImpl;
import com.lanvolor.bulk.hub.entity.CircleDetailHeaderEntity;
import com.lanvolor.bulk.hub.entity.CircleDetailListEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.QuickRecyAdapter;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseBackAppCompatActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZAllCommentActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleManganerActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZForwardActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZNewsDetailActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZPublishMoodActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the list adapter's item click listener, so row taps on
 * forward, content, comment and like are routed back here.
 */
public class CircleDetailActivity extends BaseBackAppCompatActivity<CircleDetailContract.CircleDetailPresenter>
        implements CircleDetailContract.CircleDetailView, CircleDetailListAdapter.CircleItemClickListener {
    @BindView(R.id.rlayout_content)
    RelativeLayout rlContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.join_btn)
    Button joinBtn;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.topic_tv)
    TextView topicTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.text_count)
    TextView tvCount;
    @BindView(R.id.create_iv)
    TextView createIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.user_iv)
    ImageView userIv;
    @BindView(R.id.icry_recomment_enterprise_item_layout)
    RelativeLayout rlHeader;
    /**
     * Stays null until returnHeaderData runs, and is replaced on each later header reload. The
     * requestStatus, isPublic and isUserBulid flags it carries drive the button label and the
     * click handling.
     */
    private CircleDetailHeaderEntity.DetailHeader headerbean;
    // 圈子id
    private String circleId;
    // tag 判断判断列表类型
    private String tag;
    // 列表数据集合
    private List<CircleDetailListEntity.CircleDetailItem> mList = new ArrayList<>();
    /**
     * Built once in init as a CircleDetailListAdapter with no data, so the first list response
     * fills it.
     */
    QuickRecyAdapter adapter;
    // 页码
    private int pageNum = 1;

    /**
     * Extra key for the row index that is sent to the comment screen and read back in
     * onActivityResult.
     */
    public static final String REQUST_PARAM_POSITION = "position";

    //  请求码
    public static final int REQUEST_CODE_CONTENT = 1001;
    /**
     * These request codes are matched in onActivityResult to decide how the list is reloaded after
     * a child screen finishes.
     */
    public static final int REQUEST_CODE_FORWARD = 1002;
    public static final int REQUEST_CODE_COMMENT = 1003;
    public static final int REQUEST_CODE_PUBLISH = 1004;
    /**
     * Reason text for joining. It is set only by the commit button and is sent only when the
     * circle's isPublic is "0".
     */
    private String extend;

    // 是否是刷新
    private boolean isRefresh = true;

    @Override
    public void toastShow(@NonNull String msg) {

    }

    /**
     * Reads the circle id and tag extras, creates and attaches the presenter if none exists, wires
     * the list and the reason box, then starts the header request and the request for page 1. The
     * adapter must exist before initEvent, because initEvent registers the load-more listener on
     * it.
     */
    @Override
    protected void init() {
        // 获取圈子id
        circleId = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        if (mPresenter == null) {
            mPresenter = new CircleDetailPresenterImpl();
            mPresenter.attachView(this);
        }
        // 设置布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (adapter == null) {
            // Gets the screen width in pixels, and this activity as the listener for row buttons.
            adapter = new CircleDetailListAdapter(this, null, DisplayUtil.getWidthPixel(this));
            ((CircleDetailListAdapter) adapter).setItemClickListener(this);
        }
        // Lets the adapter fire onLoadMoreRequested when the list scrolls to its end.
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 显示已输入的字数
                String ff = s.toString();
                // Counts UTF-16 characters, so typing "abc" shows "3/100". The 100 limit is not
                // enforced here, only when the reason is committed.
                int d = ff.length();
                tvCount.setText(d + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        initEvent();

        // 网络请求
        mPresenter.getHeaderData(this, circleId);
        // 列表网络请求
        getListNetData();

    }

    /**
     * Pull-down resets to page 1 in replace mode. Load-more moves to the next page in append mode.
     * For example, two load-mores after the first page request pages 2 and 3.
     */
    private void initEvent() {
        // 刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 顶部刷新
                pageNum = 1;
                isRefresh = true;
                getListNetData();
            }
        });
        // 上拉加载监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 加载更多
                pageNum++;
                isRefresh = false;
                getListNetData();
            }
        }, recyclerView);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hub_circle_detail;
    }

    /**
     * Back closes the screen. The publish and join buttons depend on the loaded header. Commit
     * validates the reason before it sends a join request.
     */
    @OnClick({R.id.back_iv, R.id.create_iv, R.id.join_btn, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // 跳转到发布页面
            case R.id.create_iv:
                // Does nothing until the header has loaded. Only a member (requestStatus "1") may
                // open the publish page; anyone else gets a toast.
                if (headerbean == null) {
                    break;
                }
                if (headerbean.requestStatus.equals("1")) {
                    Intent intent = new Intent(this, BLDZPublishMoodActivity.class);
                    intent.putExtra("circleId", circleId);
                    startActivityForResult(intent, REQUEST_CODE_PUBLISH);
                } else {
                    ToastUtil.showToast(this, "你还没有加入该圈子");
                }
                break;

            // 跳转到管理
            case R.id.join_btn:

                // The join button's meaning depends on the header. The creator opens management
                // and passes the id and tag. In a public circle ("1"), status "2" joins at once
                // without a reason and status "1" quits. In any other circle, status "2" swaps the
                // header and list for the reason input, and status "1" quits. Status "0", or any
                // other value, does nothing.
                if (headerbean == null) {
                    break;
                }
                if (headerbean.isUserBulid) {
                    Intent intent1 = new Intent(this, BLDZCircleManganerActivity.class);
                    intent1.putExtra("id", circleId);
                    intent1.putExtra("tag", tag);
                    startActivity(intent1);
                } else {
                    // 判断是否加入圈子  公开类型的圈子
                    if (headerbean.isPublic.equals("1")) {
                        // 申请加入
                        if (headerbean.requestStatus.equals("2")) {
                            onRequestIntentionJoin();
                        }
                        // 退出
                        else if (headerbean.requestStatus.equals("1")) {
                            onRequestIntentionQuit();
                        }
                    }

                    // 判断是否加入圈子  不公开类型的圈子
                    else {
                        // 申请加入：显示理由输入框
                        if (headerbean.requestStatus.equals("2")) {
                            rlContent.setVisibility(View.VISIBLE);
                            btnCommit.setVisibility(View.VISIBLE);
                            rlHeader.setVisibility(View.GONE);
                            // 去掉列表
                            refreshLayout.setVisibility(View.GONE);
                        }
                        // 退出
                        else if (headerbean.requestStatus.equals("1")) {
                            onRequestIntentionQuit();
                        }
                    }
                }
                break;
            // 提交申请
            case R.id.btn_commit:
                // Trims the input, so "  ok  " is sent as "ok", and whitespace alone gives the
                // "enter a reason" toast.
                extend = content.getText().toString().toString().trim();
                if (extend.length() > 0 && !TextUtils.isEmpty(extend)) {
                    // Rejects more than 100 characters after trimming. For example, 101 characters
                    // gets a toast and no request is made.
                    if (extend.length() > 100) {
                        ToastUtil.showToast(CircleDetailActivity.this, "理由不能超过100个字！");
                    } else {
                        onRequestIntentionJoin();
                    }

                } else {
                    ToastUtil.showToast(this, "请输入理由");
                }
                break;
        }

    }


    /**
     * @Explain ----------列表数据请求
     */
    private void getListNetData() {
        // Sends the current pageNum. Callers set pageNum and isRefresh first, and returnListData
        // uses isRefresh to choose between replacing and appending.
        mPresenter.getListData(this, circleId, pageNum);
    }


    /**
     * @param status
     * @Explain ----------列表数据返回
     */
    @Override
    public void returnListData(List<CircleDetailListEntity.CircleDetailItem> status, boolean hasMore) {
        // 刷新
        if (isRefresh) {
            // In refresh mode the new page replaces all rows. In load-more mode it is appended
            // after the rows already shown.
            adapter.setNewData(status);
            adapter.notifyDataSetChanged();
        }
        // 加载
        else {
            adapter.addData(status);
            adapter.notifyDataSetChanged();
        }
        // 设置加载状态
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // 关闭顶部刷新
        refreshLayout.finishRefresh();
    }


    /**
     * @param status
     * @Explain ----------头部数据返回
     */
    @Override
    public void returnHeaderData(CircleDetailHeaderEntity status) {
        // Stores the header so later clicks can read it, then updates the button label. When the
        // user did not create the circle, a status other than "0", "1" or "2" leaves the label
        // unchanged.
        headerbean = status.data;
        // 自己建的设置为管理圈子
        if (headerbean.isUserBulid) {
            joinBtn.setText("管理");
        }
        // 不是自己建的
        else {
            // 待审核
            if (headerbean.requestStatus.equals("0")) {
                // Status "0" greys out the join button, makes it unclickable and hides the publish
                // entry.
                joinBtn.setText("审核中 ");
                joinBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.grey1));
                joinBtn.setClickable(false);
                createIv.setVisibility(View.GONE);
            }
            // 已加入
            else if (headerbean.requestStatus.equals("1")) {
                joinBtn.setText("退出 ");
            }
            // 申请加入
            else if (headerbean.requestStatus.equals("2")) {
                joinBtn.setText("加入 ");
            }

        }
        // 设置头部标题
        if (!TextUtils.isEmpty(headerbean.name)) {
            topicTv.setText(headerbean.name);
        }
        // 设置主题
        if (!TextUtils.isEmpty(headerbean.instroduce)) {
            titleTv.setText("主题: " + headerbean.instroduce);
        }
        // 设置成员
        if (!TextUtils.isEmpty(headerbean.circleCount)) {
            countTv.setText("成员：" + headerbean.circleCount);
        }
        // 设置图片
        if (!TextUtils.isEmpty(headerbean.image)) {
            // Loads the circle image at 40dp by 40dp with a center crop, and shows the default
            // logo if loading fails. If the image is empty, the view is left as it is.
            Glide.with(getApplicationContext())
                    .load(status.data.image)
                    .override(DisplayUtil.dip2px(getApplicationContext(), 40), DisplayUtil.dip2px(getApplicationContext(), 40)).centerCrop().error(R.drawable.bldz_moren_log)
                    .into(userIv);
        }
    }

    @Override
    public void returnJoinOrQuit(CommEntity status, int flag) {
        // flag 1 is a join result and flag 2 a quit result. A successful join in a circle whose
        // isPublic is "0" switches the button to the grey pending state at once. Every success
        // reloads the header so the label matches the new status. A failure shows the server's
        // message.
        if (status.isSuccess()) {
            if (flag == 1) {
                if (headerbean.isPublic.equals("0")) {
                    ToastUtil.showToast(this, "审核中");
                    joinBtn.setText("审核中 ");
                    joinBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.grey1));
                    joinBtn.setClickable(false);
                    createIv.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(this, "加入成功");
                }
            }
            if (flag == 2) {
                ToastUtil.showToast(this, "退出成功");
            }
            // 刷新头部数据
            mPresenter.getHeaderData(this, circleId);
        } else {
            ToastUtil.showToast(this, status.message);
        }
    }

    /**
     * A circle whose isPublic is "0" sends the typed reason in extend. A public circle sends null.
     */
    private void onRequestIntentionJoin() {
        if (headerbean.isPublic.equals("0")) {
            mPresenter.jsonCircle(this, circleId, extend);
        } else {
            mPresenter.jsonCircle(this, circleId, null);
        }
    }

    private void onRequestIntentionQuit() {
        mPresenter.quitCircle(this, circleId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled child screen, leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 跳转到正文返回
                case REQUEST_CODE_CONTENT:
                // Reloads the list from the first page, replacing what is shown.
                case REQUEST_CODE_COMMENT:
                    // Reloads the list from the first page, replacing what is shown.
                    data.getIntExtra(REQUST_PARAM_POSITION, -1);
                    // 刷新评论处
                    pageNum = 1;
                    isRefresh = true;
                    getListNetData();
                    break;

                // 跳转到转发返回
                case REQUEST_CODE_FORWARD:
                    // 跳转到发布返回
                case REQUEST_CODE_PUBLISH:
                    // 重新加载数据
                    DialogUtil.getInstance().showProgressDialog(this);
                    // Shows a progress dialog, then reloads page 1 in replace mode so a new
                    // forward or post appears.
                    pageNum = 1;
                    isRefresh = true;
                    getListNetData();
                    break;
            }
        }
    }

    /**
     * 转发按钮点击
     * @param data
     */
    @Override
    public void onForwardClick(CircleDetailListEntity.CircleDetailItem data) {
        // Passes the post id, author and text to the forward screen. The photo URL is added only
        // when the post has at least one photo, and then it is the first one.
        Intent intent = new Intent(this, BLDZForwardActivity.class);
        intent.putExtra("postParentId", data.id);
        intent.putExtra("userName", data.userName);
        intent.putExtra("newsContent", data.content);
        if (data.photoList!=null&&data.photoList.size()>0)
            intent.putExtra("photoUrl", data.photoList.get(0).url);
        startActivityForResult(intent, REQUEST_CODE_FORWARD);
    }

    @Override
    public void onContentClick(int index, CircleDetailListEntity.CircleDetailItem data) {
        // Opens the post detail with the post id and the row index.
        Intent intent = new Intent(this, BLDZNewsDetailActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra("position", index);
        startActivityForResult(intent, REQUEST_CODE_CONTENT);
    }

    /**
     * 评论按钮点击
     * @param data 正文内容
     */
    @Override
    public void onCommentClick(int index, CircleDetailListEntity.CircleDetailItem data) {
        // Opens all comments for the post with its row index under REQUST_PARAM_POSITION.
        Intent intent = new Intent(this, BLDZAllCommentActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra(REQUST_PARAM_POSITION, index);
        startActivityForResult(intent, REQUEST_CODE_COMMENT);
    }

    /**
     * 点赞按钮点击
     * @param data 正文内容
     */
    @Override
    public void onLikeClick(int index, CircleDetailListEntity.CircleDetailItem data) {

    }

    /**
     * 打开网页
     * @param url
     */
    @Override
    public void openWebView(String url) {
        // Opens the URL in the app store controller's web activity. If there is no controller, the
        // click does nothing.
        if (ICContext.getInstance().getAppStoreController() != null) {
            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(this, url, "");
            startActivity(intent);
        }
    }
}
