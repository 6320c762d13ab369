/*
 * Shows a paged list of columns filtered by an industry tab column and a search key. init requests
 * the tabs, and returnTabView builds them with "最新" first before asking for the first page.
 * Pull-to-refresh reloads page 1 and replaces the list, while load-more fetches the next page and
 * appends it. returnColumnList uses isRefresh to tell these two cases apart and treats a page of
 * fewer than 10 items as the last one. EventBus events update the search key, the subscription
 * state and the recorded positions.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.event.QuestionsSearchEvent;
import com.lanvolor.bulk.lore.adapter.BusinessNoTabAdapter;
import com.lanvolor.bulk.lore.adapter.ColumnListItemAdapter;
import com.lanvolor.bulk.lore.contract.ColumnListContract;
import com.lanvolor.bulk.lore.contract.impl.ColumnListPresenterImp;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.lanvolor.bulk.lore.entity.ColumnEntity;
import com.lanvolor.bulk.lore.event.BusinessNoAttentionEvent;
import com.lanvolor.bulk.lore.event.BusinessNoTabPositionEvent;
import com.lanvolor.bulk.lore.event.UpdateAttentionStateEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专栏列表Fragment
 */
public class ColumnListFragment extends BaseFragment<ColumnListContract.ColumnListPresenter> implements ColumnListContract.ColumnListView {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private ColumnListItemAdapter mListAdapter;
    private List<ColumnEntity.DataBean> dataList = new ArrayList<>();
    private BusinessNoTabAdapter tabAdapter;
    private List<BusinessNoIndustryEntity.listBean> industryList = new ArrayList<>();
    /**
     * True while the pending request came from a refresh (replace the list), false for a load-more
     * (append to it).
     */
    private boolean isRefresh = true;
    /**
     * Starts at 1; a refresh resets it to 1 and a load-more increments it before the request.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Industry filter sent with every list request; it is empty until a tab is tapped, and the
     * "最新" tab sets it to "最新".
     */
    private String industryName = "";
    private String type = "";
    private String searchKey = "";
    private int industryPosition = 0;
    private int tabPosition = 0;
    private int attentionPosition;


    public static ColumnListFragment newInstance() {
        ColumnListFragment fragment = new ColumnListFragment();
        return fragment;
    }

    /**
     * 回调搜索关键词，刷新列表
     */
    @Subscribe
    public void onEventMainThread(QuestionsSearchEvent event) {
        // A non-empty key hides the tab column. autoRefresh then fires the refresh listener, which
        // requests page 1 with the new key.
        searchKey = event.keyWord;
        if (searchKey.isEmpty()) {
            rvTab.setVisibility(View.VISIBLE);
        } else {
            rvTab.setVisibility(View.GONE);
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    /**
     * 回调更新关注状态事件
     */
    @Subscribe
    public void onEventMainThread(UpdateAttentionStateEvent event) {
        // Flips the subscribe flag of the first item whose id matches memberid and stops there;
        // with no match nothing changes.
        for (int i = 0; i < dataList.size(); i++) {
            if (event.memberid.equals(dataList.get(i).getId())) {
                dataList.get(i).setIsSubscribe(!dataList.get(i).isIsSubscribe());
                mListAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * 回调更新Tab位置
     */
    @Subscribe
    public void onEventMainThread(BusinessNoTabPositionEvent tabPositionEvent) {
        tabPosition = tabPositionEvent.tabPosition;
    }


    /**
     * 回调记录关注位置
     */
    @Subscribe
    public void onEventMainThread(BusinessNoAttentionEvent event) {
        attentionPosition = event.getPosition();
    }

    @Override
    protected void init() {
        rvTab.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps dataList itself, so later changes to dataList show up once the adapter
        // is notified.
        mListAdapter = new ColumnListItemAdapter(dataList);
        rvContent.setAdapter(mListAdapter);
        if (mPresenter == null) {
            mPresenter = new ColumnListPresenterImp();
            mPresenter.attachView(this);
        }
        // Only the tabs are requested here; the first list page is requested from returnTabView
        // once tabs exist.
        mPresenter.getTabData(getContext());

        refreshAndLoadMore();
    }

    private void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // For example, after pages 1 to 3 have loaded, a pull resets pageNum to 1 and the
                // response replaces all 30 items.
                isRefresh = true;
                pageNum = 1;
                mPresenter.getColumnListData(getContext(), pageNum, pageSize, industryName, searchKey);
            }
        });

        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Incremented before the request, so from page 1 this asks for page 2.
                pageNum++;
                mPresenter.getColumnListData(getContext(), pageNum, pageSize, industryName, searchKey);
            }
        }, rvContent);

        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PersonalStyleActivity.class);
                // The item's author, not its id, is passed as memberId.
                intent.putExtra("memberId", dataList.get(position).getAuthor());
                intent.putExtra("head", Commutils.getApiHost());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initEventAndData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.lore_bussinessno_fragment;
    }


    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnColumnList(ColumnEntity dataBean) {
        // Refresh path: the old items are dropped before the new page is added below, and an empty
        // or null page shows the empty layout.
        if (isRefresh) {
            dataList.clear();
            refreshLayout.finishRefresh();
            if (dataBean.getData() == null || dataBean.getData().isEmpty()) {
                mListAdapter.notifyDataSetChanged();
                mListAdapter.setEmptyView(R.layout.quesions_empty_layout,
                        (ViewGroup) rvContent.getParent());
            }
        } else {
            mListAdapter.loadMoreComplete();
        }

        if (dataBean.getData() != null) {
            // Fewer than 10 items is taken as the final page. For example, 7 items ends load-more
            // and is still appended.
            if (dataBean.getData().size() < 10) {
                mListAdapter.loadMoreEnd();
                dataList.addAll(dataBean.getData());
                mListAdapter.setDatas(dataList);
            } else {
                dataList.addAll(dataBean.getData());
                mListAdapter.setNewData(dataList);
            }
        } else {
            // A null page adds nothing and ends load-more.
            mListAdapter.loadMoreEnd();
        }


    }

    @Override
    public void returnTabView(List<BusinessNoIndustryEntity.listBean> dataList) {
        // A null list is ignored; an empty list clears the tabs but creates no adapter and
        // requests no page.
        if (dataList != null) {
            industryList.clear();
            if (dataList.size() > 0) {
                // The "最新" tab sits at index 0, so tab positions are one ahead of the received
                // list.
                BusinessNoIndustryEntity.listBean bean = new BusinessNoIndustryEntity.listBean();
                bean.industryName = "最新";
                industryList.add(0, bean);
                for (int i = 0; i < dataList.size(); i++) {
                    // Drops entries named "商务消费" from the received list before it is copied into
                    // the tabs.
                    if (dataList.get(i).industryName.equals("商务消费")) {
                        dataList.remove(dataList.get(i));
                    }
                }
                industryList.addAll(dataList);
                tabAdapter = new BusinessNoTabAdapter(industryList);
                rvTab.setAdapter(tabAdapter);
                // The first list page is requested only after the tabs exist, using the current
                // page, industry and search key.
                mPresenter.getColumnListData(getContext(), pageNum, pageSize, industryName, searchKey);
            }

            // The check skips the listener when no tab adapter has been created yet.
            if (tabAdapter != null) {
                tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tab tap records the position, highlights that tab and sets the filter
                        // name; autoRefresh then reloads from page 1.
                        industryPosition = position;
                        tabAdapter.setPosition(position);
                        industryName = industryList.get(position).industryName;
                        refreshLayout.autoRefresh();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
