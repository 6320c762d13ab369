/*
 * Lists the comments on one answer and lets the user post a new one. The answer and region ids
 * come from the intent. The list uses pull-to-refresh and load-more, with 10 comments per page.
 * The presenter calls back returnComment or returnCommentFail for list pages, and returnData or
 * returnDataFail after posting. The shared fields pageNum and isRefresh say which page was asked
 * for and whether it replaces or extends the list. A successful post reloads page 1 and clears the
 * input.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.HubCommentAdapter;
import com.lanvolor.bulk.hub.contract.QuestionAnsweringContract;
import com.lanvolor.bulk.hub.contract.impl.QuestionAnsweringPresenterImpl;
import com.lanvolor.bulk.hub.entity.HubCommentEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.QuickRecyAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * @Description : 创智平台 - 评论
 */
@Route(path = "/hub/comment")
public class HubCommentActivity extends BaseActivity<QuestionAnsweringContract.QuestionAnsweringPresenter> implements QuestionAnsweringContract.QuestionAnsweringView {
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.commit_btn)
    Button btnCommit;
    @BindView(R.id.comment_et)
    EditText etComment;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_bar_tv_back)
    TextView tvBack;

    private QuickRecyAdapter adapter;
    /**
     * Number of comments requested per page. It is fixed at 10 and sent with every list request.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * 是否是刷新
     */
    private boolean isRefresh = true;
    private List<String> attachments ;
    private int hasAttachment;

    private String questionId;
    private String answerId;
    private String regionId;
    private String regionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // initView must run before the first request, because it reads answerId from the intent.
        // The request that follows asks for page 1 in refresh mode.
        if (mPresenter == null) {
            mPresenter = new QuestionAnsweringPresenterImpl();
            mPresenter.attachView(this);
        }
        initView();

        mPresenter.getCommentList(answerId, pageNum, pageSize,this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hub_comment;
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }
    @Override
    public void returnData(String message) {
        // Reloads the list from the first page so the new comment shows at the top.
        ToastUtil.showToast(this, message);
//        刷新列表
        isRefresh = true;
        pageNum = 1;
        mPresenter.getCommentList(answerId, pageNum, pageSize,this);
//        重置 edittext
        etComment.setText("");
    }


    @Override
    public void returnDataFail(String message) {
        // Only shows the message. The input keeps its text, so the user can try again.
        ToastUtil.showToast(this, message);
    }

    @Override
    public void returnComment(List<HubCommentEntity.DataBean> dataBeen, boolean hasMore) {
        // A null list is ignored completely, so the refresh indicator and load-more state stay as
        // they were.
        if (dataBeen != null) {
            // 刷新
            if (isRefresh) {
                adapter.setNewData(dataBeen);
                adapter.notifyDataSetChanged();
            }
            // 加载
            else {
                adapter.addData(dataBeen);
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
    }

    @Override
    public void returnCommentFail(String message) {
        // A failed load-more rolls the page back. For example, if page 3 fails, pageNum returns to
        // 2 and the next load-more asks for 3 again. A failed refresh keeps page 1.
        if (!isRefresh) {
            pageNum--;
            adapter.loadMoreFail();
        }
        refreshLayout.finishRefresh();
    }

    public void initView() {
        // Reads the answer, question and region extras. The answer id keys every list request, and
        // the answer and region values go with each posted comment.
        regionId=getIntent().getStringExtra("regionId");
        regionName=getIntent().getStringExtra("regionName");
        questionId = getIntent().getStringExtra("questionId");
        answerId = getIntent().getStringExtra("answerId");
        // 设置布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (adapter == null) {
            // Created with no data, so the first returnComment call fills it.
            adapter = new HubCommentAdapter(null);
        }
        recyclerView.setAdapter(adapter);
//        刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 顶部刷新
                isRefresh = true;
                pageNum = 1;
                mPresenter.getCommentList(answerId, pageNum, pageSize, HubCommentActivity.this);
            }
        });
//        加载更多数据
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page in append mode. If the request fails, returnCommentFail
                // undoes the increment.
                pageNum++;
                isRefresh = false;
                mPresenter.getCommentList(answerId, pageNum, pageSize, HubCommentActivity.this);
            }
        }, recyclerView);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //检查是否含有表情
                if (BLDZRegularCheckUtil.isEmoji(editable.toString())) {
                    ToastUtil.showToast(HubCommentActivity.this, "暂不支持输入表情符号");
                    return;
                }
            }
        });
    }

    @OnClick({R.id.header_bar_tv_back, R.id.commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.commit_btn:
                //获取页面的内容
                String content = etComment.getText().toString().trim();
                // Uses ARouter's TextUtils. The trimmed text means input made only of whitespace
                // counts as empty.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "请输入评论内容");
                    return;
                } else {
                    //检查是否含有表情
                    if (BLDZRegularCheckUtil.isEmoji(content)) {
                        ToastUtil.showToast(this, "暂不支持表情符号");
                        return;
                    }
                    // Sends the trimmed comment with the answer and region values read in initView
                    // and the attachments field. Success arrives in returnData and failure in
                    // returnDataFail.
                    mPresenter.getData(content, 0, answerId, regionId, regionName, 1,attachments, this);
                }
                break;
        }
    }
}
