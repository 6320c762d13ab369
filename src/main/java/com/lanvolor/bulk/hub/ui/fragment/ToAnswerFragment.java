/*
 * Shows a paged list of answer items in a pull-to-refresh RecyclerView, filtered by the boolean
 * isUnread read from the arguments. The refresh and load-more listeners set pageNum and isRefresh,
 * then call the presenter's getListData. The presenter answers through returnListData, which
 * clears or extends dataList and tells the adapter whether more pages remain. Tapping a row opens
 * the question details route with that row's id and messageId.
 */
package com.lanvolor.bulk.hub.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.ToAnswerAdapter;
import com.lanvolor.bulk.hub.contract.ToAnswerContract;
import com.lanvolor.bulk.hub.contract.impl.ToAnswerPresenterImpl;
import com.lanvolor.bulk.hub.entity.ToAnswerListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ToAnswerFragment extends BaseFragment<ToAnswerContract.ToAnswerPresenter>
        implements ToAnswerContract.ToAnswerView {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private ToAnswerAdapter mAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isRefresh = true;
    private List<ToAnswerListEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Filter flag passed with every request; init reads it once from the "type" boolean argument,
     * and it is false if the argument is absent.
     */
    private boolean isUnread;

    /**
     * The boolean is stored under the key "type", which init reads as isUnread.
     */
    public static ToAnswerFragment newInstance(boolean type) {
        ToAnswerFragment fragment = new ToAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.commond_list_layout;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void init() {
        isUnread = getArguments().getBoolean("type",false);

        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created only when missing, so a recreated view keeps the presenter that is already
        // attached.
        if (mPresenter == null) {
            mPresenter = new ToAnswerPresenterImpl();
            mPresenter.attachView(this);
        }
        mAdapter = new ToAnswerAdapter(dataList);
        rvContent.setAdapter(mAdapter);
        //数据请求
        mPresenter.getListData(getActivity(), pageNum, pageSize,isUnread);
        //刷新和加载监听器
        refreshAndLoadMore();
    }

    /**
     * Must run after mAdapter is created in init, because both the load-more and click listeners
     * are set on it.
     */
    public void refreshAndLoadMore() {
        //刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                pageNum = 1;
                mPresenter.getListData(getActivity(), pageNum, pageSize, isUnread);
            }
        });
        //加载更多监听器
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Example: after pages 1 and 2 have loaded, the next load-more requests page 3 and
                // marks the result for appending.
                pageNum = pageNum + 1;
                mPresenter.getListData(getActivity(), pageNum, pageSize, isUnread);
            }
        }, rvContent);
        //item 点击监听器
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both ids are taken from dataList at the tapped position.
                ARouter.getInstance().build("/hub/questiondetails")
                        .withString("questionId", dataList.get(position).id)
                        .withString("messageId", dataList.get(position).messageId)
                        .greenChannel().navigation();
            }
        });
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnListData(ToAnswerListEntity bean) {
        //无数据的判断
        if (isRefresh) {
            // A refresh starts from an empty list; if the first page is null or empty, only the
            // empty view is set and the method returns.
            dataList.clear();
            refreshLayout.finishRefresh();
            //当没有历史信息时显示的
            if(bean.getData()==null||bean.getData().size()==0){
                mAdapter.setEmptyView(R.layout.quesions_empty_layout, (ViewGroup) rvContent.getParent());
                return;
            }
        } else {
            // During load-more, a null page ends further loading; an empty but non-null page falls
            // through to the short-page branch, since its size 0 is under pageSize.
            mAdapter.loadMoreComplete();
            if (bean.getData() == null) {
                mAdapter.loadMoreEnd();
                return;
            }
        }
        //小于10条 加载更多不可见
        if (bean.getData().size() < pageSize) {
            if (isRefresh) {
                // Only a short first page turns load-more off entirely, while a short later page
                // just ends it; for example, a refresh returning 4 rows disables load-more and
                // leaves those 4 in dataList.
                mAdapter.setEnableLoadMore(false);
            }
            mAdapter.loadMoreEnd();
            dataList.addAll(bean.getData());
            // The adapter receives only this page's rows, while dataList has the page appended.
            mAdapter.setDatas(bean.getData());
        } else {
            //加载更多可见
            dataList.addAll(bean.getData());
            // A full page of 10 keeps load-more open, and the adapter is given the whole
            // accumulated dataList.
            mAdapter.setNewData(dataList);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
