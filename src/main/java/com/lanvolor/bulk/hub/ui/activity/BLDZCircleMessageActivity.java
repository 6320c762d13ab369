/*
 * Shows the circle message list in a RecyclerView. init makes sure a presenter is attached, builds
 * the header bar, load helper and adapter, and then asks the presenter for the messages. The
 * presenter answers through returnData or returnDataError. On a non-null answer the shared list is
 * refilled, an empty or restored state is chosen, and the presenter is then asked to mark the
 * messages read.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.CircleMessageListAdapter;
import com.lanvolor.bulk.hub.contract.CircleUnreadMessageContract;
import com.lanvolor.bulk.hub.contract.impl.CircleUnreadMessagePresenterImpl;
import com.lanvolor.bulk.hub.entity.CircleMessageListEntity;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Routing path under which this screen is opened.
 */
@Route(path = "/circle/message")
public class BLDZCircleMessageActivity extends BaseActivity<CircleUnreadMessageContract.CircleUnreadMessagePresenter> implements CircleUnreadMessageContract.CircleUnreadMessageView {
    /**
     * Set by the view-binding class, so it is null until binding has run.
     */
    @BindView(R.id.message_recycle)
    RecyclerView mRecycle;
    private TextView tvBack;
    private TextView tvTitle;
    private CircleMessageListAdapter adapter;
    private LoadViewHelper mLoadViewHelper;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * replaced.
     */
    private List<CircleMessageListEntity.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    protected void init() {
        // A presenter is created and attached here only if none exists yet, so one supplied
        // earlier is kept.
        if (mPresenter == null) {
            mPresenter = new CircleUnreadMessagePresenterImpl();
            mPresenter.attachView(this);
        }
        // Must run before the request, because returnData uses the adapter and mLoadViewHelper.
        initView();

        mPresenter.getMeassageCount(this, 1000);


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bldzcircle_message;
    }


    private void initView() {

        tvBack = (TextView) findViewById(R.id.header_bar_tv_back);
        tvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        tvTitle.setText("消息列表");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBack.setVisibility(View.VISIBLE);


        // Wraps the RecyclerView so it can switch between loading, empty and content states.
        mLoadViewHelper = new LoadViewHelper(mRecycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(layoutManager);
        adapter = new CircleMessageListAdapter(this, list);
        mRecycle.setAdapter(adapter);

    }

    @Override
    public void returnData(List<CircleMessageListEntity.DataBean> dataBeanList) {
        // A null list is ignored entirely, so the screen keeps its current content and no read
        // request is sent.
        if (dataBeanList != null) {
            if (dataBeanList.size() == 0) {
                // An empty list shows the empty view, whose click shows loading and repeats the
                // same request with the same arguments.
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadViewHelper.showLoading();
                        mPresenter.getMeassageCount(BLDZCircleMessageActivity.this, 1000);
                    }
                });
            } else {
                mLoadViewHelper.restore();
            }
            // Clear and refill the adapter's own list rather than assigning a new one, then notify
            // so the rows redraw.
            list.clear();
            list.addAll(dataBeanList);
            adapter.notifyDataSetChanged();
            // Sent after every non-null result, including an empty one, once the adapter has been
            // refreshed.
            mPresenter.getReadMessage(this, "0100");
        }

    }

    @Override
    public void returnDataError(String message) {
        // Errors only show a toast; the load helper's state is left as it is.
        ToastUtil.showToast(BLDZCircleMessageActivity.this, message);
    }

    @Override
    public void returnRead() {

    }


}
