/*
 * Shows one paged, pull-to-refresh list of price items for a given tab_type and child_tab_type,
 * loading pages through the presenter. init() reads the arguments, creates the presenter and the
 * adapter, then requests page 1. Pull-to-refresh, an UpdatePriceWindowEvent with isRefresh set,
 * and scrolling to the end each call getNetData(). The shared isRefresh flag tells returnData()
 * whether the result replaces the list or is appended to it.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.ExponentBasePriceAdapter;
import com.lanvolor.bulk.lore.contract.PriceWindowChildContract;
import com.lanvolor.bulk.lore.contract.impl.PriceWindowChildPresenterImpl;
import com.lanvolor.bulk.lore.entity.ExponentPriceEntity;
import com.lanvolor.bulk.lore.event.UpdatePriceWindowEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PriceWindowChildFragment extends BaseFragment<PriceWindowChildContract.PriceWindowChildPresenter>
        implements PriceWindowChildContract.PriceWindowChildView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;

    /**
     * Created in initView() and used by initListener() and returnData(), so it is non-null only
     * after init() has run.
     */
    ExponentBasePriceAdapter exponentBasePriceAdapter;

    /**
     * 1-based page index. refreshData() resets it to 1 and each load-more request increments it
     * before fetching.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Selects the detail route on item click: 0 opens the exponent detail, 1 the base-price
     * detail, and any other value does nothing.
     */
    int tab_type;
    int child_tab_type;
    /**
     * true while the pending request is a first-page reload, false while it is a load-more append.
     * It is set just before each request and read when the data comes back.
     */
    boolean isRefresh = true;


    /**
     * Stores both ids in the arguments Bundle so init() can read them back after the fragment is
     * recreated.
     */
    public static Fragment newInstance(int tab_type, int child_tab_type) {
        PriceWindowChildFragment f = new PriceWindowChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", tab_type);
        bundle.putInt("child_tab_type", child_tab_type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void init() {
        // Two different literals never compare equal, so the header colour is always 0xFF21A3FF.
        refreshHeader.setPrimaryColors("transaction".equals("chance") ? 0xFFFF7200 : 0xFF21A3FF);
        // The guard stops a second init() on the same instance from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The arguments must be read before initView(), because the adapter is built with
        // tab_type.
        child_tab_type = getArguments().getInt("child_tab_type");
        tab_type = getArguments().getInt("tab_type");
        // The presenter is attached before refreshData(), because getNetData() dereferences
        // mPresenter.
        if (mPresenter == null) {
            mPresenter = new PriceWindowChildPresenterImpl();
            mPresenter.attachView(this);
        }
        initView();
        // initListener() must come after initView(), because it hooks listeners onto the adapter
        // that initView() creates.
        initListener();
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init(), so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onMessageEvent(UpdatePriceWindowEvent event) {
        // Events with isRefresh false are ignored. A true one reloads from page 1.
        if (event.isRefresh) {
            refreshData();
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data. returnData() fills it later.
        exponentBasePriceAdapter = new ExponentBasePriceAdapter(null, tab_type);
        exponentBasePriceAdapter.setExponentPriceType(tab_type);
        recyclerView.setAdapter(exponentBasePriceAdapter);
    }


    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        exponentBasePriceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so the first load-more asks for page 2.
                pageNum++;
                loadMoreData();
            }
        }, recyclerView);
        // Stops the load-more footer from firing while the first page does not fill the screen.
        exponentBasePriceAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        exponentBasePriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every adapter row is an ExponentPriceItem.
                ExponentPriceEntity.ExponentPriceItem data = (ExponentPriceEntity.ExponentPriceItem) adapter.getData().get(position);
                if (tab_type == 0) {
                    ARouter.getInstance().build("/lore/exponent/detail")
                            .withString("key_word", data.name)
                            .withString("isFollow", data.isFollow)
                            .withString("area", data.area)
                            .withString("name", data.name)
                            .withString("id", data.templetId).greenChannel().navigation();
                } else if (tab_type == 1) {
                    // metalName is passed as "" when it is null. The other values are passed as
                    // they are.
                    ARouter.getInstance().build("/lore/base_price/detail")
                            .withString("key_word", data.name)
                            .withString("metalName", data.metalName == null ? "" : data.metalName)
                            .withString("address", data.area)
                            .withString("id", data.templetId)
                            .withString("isFollow", data.isFollow)
                            .withString("name", data.name).greenChannel().navigation();
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_price_widow_child;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void toastShow(@NonNull String msg) {
        // The message is not shown. An error only ends the refresh spinner and puts the empty
        // layout in place.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Clears anything already held in the adapter's empty-view container before the empty
        // layout is set again.
        if (exponentBasePriceAdapter.getEmptyViewCount() != 0) {
            ((FrameLayout) exponentBasePriceAdapter.getEmptyView()).removeAllViews();
        }
        exponentBasePriceAdapter.setEmptyView(R.layout.layout_empty_view);

    }

    //加载更多
    private void loadMoreData() {
        // Marks the coming result as an append. A running pull-to-refresh is stopped so both
        // indicators do not run at once.
        isRefresh = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        getNetData();
    }

    private void refreshData() {
        // Restarts paging at 1 and marks the coming result as a replacement of the list.
        pageNum = 1;
        isRefresh = true;
        getNetData();

    }

    private void getNetData() {
        mPresenter.getData(getContext(), pageNum, pageSize, tab_type, child_tab_type);
    }


    @Override
    public void returnData(List<ExponentPriceEntity.ExponentPriceItem> data, boolean hasMore) {
        // Ends load-more first. The branches below switch it back to complete when more pages are
        // expected. If refreshLayout is gone, nothing else happens.
        exponentBasePriceAdapter.loadMoreEnd(false);
        if (refreshLayout != null) {
            // A reload that returns nothing clears the list and shows the empty layout.
            if (isRefresh && data.size() == 0) {
                refreshLayout.finishRefresh();
                exponentBasePriceAdapter.getData().clear();
                exponentBasePriceAdapter.notifyDataSetChanged();
                if (exponentBasePriceAdapter.getEmptyViewCount() != 0) {
                    ((FrameLayout) exponentBasePriceAdapter.getEmptyView()).removeAllViews();
                }
                exponentBasePriceAdapter.setEmptyView(R.layout.layout_empty_view);
            } else if (isRefresh) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    exponentBasePriceAdapter.getData().clear();
                    exponentBasePriceAdapter.addData(data);

                    exponentBasePriceAdapter.setEnableLoadMore(true);
                    // On a reload, the size of the result decides paging and hasMore is not read.
                    // For example, 4 items ends load-more, while 10 items leaves it open for page
                    // 2.
                    if (data.size() > 0 && data.size() < 10) {
                        exponentBasePriceAdapter.setEnableLoadMore(true);
                        exponentBasePriceAdapter.loadMoreEnd();
                    } else {
                        exponentBasePriceAdapter.loadMoreComplete();
                    }
                    exponentBasePriceAdapter.notifyDataSetChanged();
                }
            } else if (!isRefresh) {
                // On an append, hasMore decides paging. For example, page 2 returning 3 items with
                // hasMore false appends them and ends load-more.
                if (data.size() > 0) {
                    exponentBasePriceAdapter.addData(data);
                }
                if (hasMore) {
                    exponentBasePriceAdapter.loadMoreComplete();
                } else {
                    exponentBasePriceAdapter.loadMoreEnd();
                }
            }
        }

    }
}
