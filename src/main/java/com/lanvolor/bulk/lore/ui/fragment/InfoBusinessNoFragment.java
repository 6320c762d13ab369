/*
 * Shows a paged, pull-to-refresh list of column entries by asking the presenter for pages and
 * merging each returned page into one shared list that backs the adapter. init attaches a
 * presenter if none is set, requests page 1 and wires the adapter. Pull-to-refresh resets to page
 * 1 and load-more bumps pageNum; both set isRefresh so returnListView knows whether to clear the
 * list first. A tapped item opens one of two detail screens, chosen by its isPerson flag, and two
 * buttons open the full list screen or the add-article action.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.InfoBusinessNoAdapter;
import com.lanvolor.bulk.lore.contract.InfoBusinessNoContract;
import com.lanvolor.bulk.lore.contract.impl.InfoBusinessNoPresenterImp;
import com.lanvolor.bulk.lore.entity.InfoBusinessEntity;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.InfoBusinessNoActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InfoBusinessNoFragment extends BaseFragment<InfoBusinessNoContract.InfoBusinessNoPresenter>
        implements InfoBusinessNoContract.InfoBusinessNoView {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.catchMore)
    Button catchMore;
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.empty_btn)
    Button emptyBtn;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.add_article)
    ImageView addArticle;
    private InfoBusinessNoAdapter mAdaper;
    /**
     * True when the pending request came from init or pull-to-refresh, so its result replaces the
     * list instead of being appended.
     */
    private boolean isRefresh = true;
    /**
     * One-based page index sent to the presenter; reset to 1 on refresh and incremented before
     * each load-more request.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Single list instance shared with the adapter; returnListView clears and appends into it in
     * place rather than swapping in a new list.
     */
    private List<InfoBusinessEntity.DataBean.ColumnListBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_businessno_login;
    }

    @Override
    protected void init() {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Creates and attaches a presenter only when none is set yet, so one already supplied is
        // kept.
        if (mPresenter == null) {
            mPresenter = new InfoBusinessNoPresenterImp();
            mPresenter.attachView(this);
        }
        // Requests page 1 while isRefresh is still true, so its result replaces the list.
        mPresenter.getListData(getContext(), pageNum, pageSize);
        initAdapter();
    }

    @Override
    protected void initEventAndData() {

    }

    private void initAdapter() {
        if (mAdaper == null) {
            mAdaper = new InfoBusinessNoAdapter(dataList);
        }
        rvContent.setAdapter(mAdaper);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging from the first page and marks the result to
                // replace the list.
                isRefresh = true;
                pageNum = 1;
                mPresenter.getListData(getContext(), pageNum, pageSize);
            }
        });
        mAdaper.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page, e.g. page 2 after the first ten rows, and
                // marks the result to be appended.
                isRefresh = false;
                pageNum++;
                mPresenter.getListData(getContext(), pageNum, pageSize);
            }
        }, rvContent);

        mAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same dataList the adapter was built with.
                InfoBusinessEntity.DataBean.ColumnListBean bean = dataList.get(position);
                // An isPerson of "0" opens the business detail screen; any other value, including
                // null, opens the personal page, which also receives the API host.
                if ("0".equals(bean.isPerson)) {
                    Intent intent = new Intent(getActivity(), BusinessNoDetailActivity.class);
                    intent.putExtra("memberId", bean.biggerId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PersonalStyleActivity.class);

                    intent.putExtra("memberId", bean.biggerId);
                    intent.putExtra("head", Commutils.getApiHost());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void returnListView(InfoBusinessEntity dataBean) {
        // A refresh result first empties the list and stops the pull spinner; a load-more result
        // ends the footer's loading state.
        if (isRefresh) {
            dataList.clear();
            refreshLayout.finishRefresh();
        } else {
            mAdaper.loadMoreComplete();
        }
        // A page shorter than pageSize counts as the last one: with pageSize 10, a page of 7 rows
        // marks the end, while a full page of 10 leaves load-more active for the next page.
        if (dataBean.getData().getColumnList().size() < pageSize) {
            // Only after a refresh is load-more switched off; loadMoreEnd runs in both cases.
            if (isRefresh)
                mAdaper.setEnableLoadMore(false);
            mAdaper.loadMoreEnd();
            dataList.addAll(dataBean.getData().getColumnList());
            mAdaper.setDatas(dataList);
        } else {
            dataList.addAll(dataBean.getData().getColumnList());
            // A full page is shown by handing the whole accumulated list to setNewData.
            mAdaper.setNewData(dataList);
        }
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @OnClick(R.id.catchMore)
    protected void onClick() {
        // Opens InfoBusinessNoActivity from the host activity with no extras.
        Intent intent = new Intent(getActivity(), InfoBusinessNoActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.add_article)
    protected void onAddClick() {
        // Hands the add-article action to Commutils with the host activity.
        Commutils.addArticleClick(getActivity());
    }
}
