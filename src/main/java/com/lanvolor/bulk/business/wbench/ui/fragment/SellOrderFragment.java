/*
 * Shows one tab of the seller's orders in a RecyclerView, with pull-to-refresh and paged load-more
 * but no item actions. init attaches SellOrderPresenterImpl and the adapter, registers the two
 * listeners and then requests page 1. returnListData replaces the rows after a refresh and appends
 * them after a load-more, as decided by the isRefresh flag that each listener sets together with
 * pageNum.
 */
package com.lanvolor.bulk.business.wbench.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.wbench.adapter.BuyOrderAdapter;
import com.lanvolor.bulk.business.wbench.contract.SellOrderContract;
import com.lanvolor.bulk.business.wbench.contract.impl.SellOrderPresenterImpl;
import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.QuickRecyAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SellOrderFragment extends BaseFragment<SellOrderContract.ISellOrderPresenter> implements SellOrderContract.ISellOrderView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    // 采购订单的type 0-全部   1-待付款 2-待提货  3-待验票
    private int position;

    /**
     * The next page to request, starting at 1; a refresh resets it and each load-more raises it.
     */
    private int pageNum = 1;
    private boolean isRefresh = true;
    QuickRecyAdapter adapter;

    /**
     * The body is empty, so messages sent here are not displayed.
     */
    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    protected void init() {
        // Reads the tab index from the arguments and keeps the current value (0 on a new instance)
        // if the key is absent.
        position = getArguments().getInt("tab_position", position);
        if (mPresenter == null) {
            mPresenter = new SellOrderPresenterImpl();
            mPresenter.attachView(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter == null) {
            // The rows are BuyOrderEntity.BuyOrderItem, so the buyer list adapter renders them
            // too.
            adapter = new BuyOrderAdapter(null);
        }
        adapter.setEnableLoadMore(true);
        // 如果未设置空布局, 直接设置适配器即可.
        recyclerView.setAdapter(adapter);
        // 初始化事件
        initEvent();
        // Requested last, so the listeners exist before the first page arrives.
        getNetData();
    }

    /**
     * 初始化所有的点击事件
     */
    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                isRefresh = true;
                getNetData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the next page in append mode; for example, after page 1 it
                // asks for page 2.
                pageNum++;
                isRefresh = false;
                getNetData();
            }
        },recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fragment_buy_order;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * 网络请求 获取当前列表数据
     */
    private void getNetData() {
        mPresenter.getListData(getContext(), position, pageNum);
    }

    @Override
    public void returnListData(List<BuyOrderEntity.BuyOrderItem> list, boolean hasMore) {
        if (isRefresh) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
        // When hasMore is false, the adapter shows its end-of-list state; when true, loading is
        // re-armed.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // Closes the refresh header after either kind of request.
        refreshLayout.finishRefresh();
    }
}
