/*
 * Shows a paged list of futures for one exchange code and keeps its visible rows up to date every
 * five seconds. init wires the RecyclerView, adapter and presenter, asks for page 1, and installs
 * the pull-to-refresh, load-more and item-click listeners. The presenter answers full page loads
 * through returndataResponse and in-place updates through refreshResponse. pageNum and isRefresh
 * are set before each getDataRequest, and returndataResponse reads them to choose between clearing
 * and appending. A Handler message with what 1 drives the timed refresh: it is posted when
 * scrolling stops or the fragment becomes visible, and removed when scrolling starts, the fragment
 * is hidden or the view is destroyed.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.FutureChildAdapter;
import com.lanvolor.bulk.lore.contract.FutureChildContract;
import com.lanvolor.bulk.lore.contract.impl.FutureChildPresentImpl;
import com.lanvolor.bulk.lore.entity.FutureListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.runyi.enterprise.activity.information.BLDZWebDeatilActivity;
import com.velnevik.smallvideo.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FutureChildFragment extends BaseFragment<FutureChildContract.FutureChildPresenter> implements FutureChildContract.FutureChildView {


    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    private FutureChildAdapter mAdapter;
    /**
     * Next page to request, 1-based; load-more raises it and refreshes reset it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The same list instance is handed to the adapter and indexed directly by the click listener
     * and refreshResponse.
     */
    private List<FutureListEntity.FutureListItemEntity> dataList = new ArrayList<>();
    private static final String ARG_EXCHANGE = "exchange_code";
    private String mCurExchangeCode;
    private boolean isRefresh = true;
    LinearLayoutManager linearLayoutManager;

    public static FutureChildFragment newInstance(String param1) {
        FutureChildFragment fragment = new FutureChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EXCHANGE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exchange code comes from the arguments set in newInstance and selects which list
        // every request fetches.
        mCurExchangeCode = getArguments().getString(ARG_EXCHANGE);
    }

    @Override
    protected void init() {
        int color1 = 0xFFFF7200;
        int color2 = 0xFF21A3FF;
        refreshHeader.setPrimaryColors("transaction".equals("chance") ? color1 : color2);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvNormal.setLayoutManager(linearLayoutManager);
        // mAdapter outlives a re-created view, so on a later init only the paging state is reset;
        // the next response then clears the old rows instead of appending to them.
        if (mAdapter == null) {
            mAdapter = new FutureChildAdapter(dataList, this);
        } else {
            isRefresh = true;
            pageNum = 1;
        }
        rvNormal.setAdapter(mAdapter);
        if (null == mPresenter) {
            mPresenter = new FutureChildPresentImpl();
            mPresenter.attachView(this);
        }
        // Starts the first load with pageNum 1 and isRefresh true, so returndataResponse clears
        // the list and ends the refresh animation.
        mPresenter.getDataRequest(getContext(), mCurExchangeCode, pageNum, pageSize);
        refreshAndLoadMore();
        rvNormal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Schedules a refresh 5000 ms after scrolling stops; any scroll movement cancels
                // the pending message.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    handler.removeMessages(1);
                }
            }
        });
    }

    private void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // 刷新数据
                isRefresh = true;
                // Returning to page 1 with isRefresh true makes the response replace the whole
                // list.
                pageNum = 1;
                mPresenter.getDataRequest(getContext(), mCurExchangeCode, pageNum, pageSize);
            }
        });
        // 上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For the code "ZX", load-more is switched off and nothing is requested; every
                // other code asks for the next page.
                if ("ZX".equals(mCurExchangeCode)) {
                    mAdapter.setEnableLoadMore(false);
                } else {
                    isRefresh = false;
                    pageNum = pageNum + 1;
                    mPresenter.getDataRequest(getContext(), mCurExchangeCode, pageNum, pageSize);
                }
            }
        }, rvNormal);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // position indexes dataList, which is the list the adapter shows.
                FutureListEntity.FutureListItemEntity futureEntity = dataList.get(position);
                Intent intent = new Intent(getActivity(), BLDZWebDeatilActivity.class);
                // k线图详细Url 地址
                intent.putExtra("url", Commutils.getApiHost()+"/app/web/" + futureEntity.kLineUrl);
                intent.putExtra("instrumentId", futureEntity.instrumentID);
                // Falls back to exchangeID when the item has no dataFutureClass.
                intent.putExtra("dataFutureClass", TextUtils.isEmpty(dataList.get(position).dataFutureClass) ? dataList.get(position).exchangeID : dataList.get(position).dataFutureClass);
                intent.putExtra("title", futureEntity.dfName);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_future_child;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void toastShow(@NonNull String msg) {
        ToastUtils.getInstance().showShortToast(getActivity(), msg);
    }

    @Override
    public void returndataResponse(FutureListEntity dataBeen) {
        // A refresh discards the old rows; a load-more only closes the loading footer and keeps
        // them.
        if (isRefresh) {
            dataList.clear();
            refreshLayout.finishRefresh();
        } else {
            mAdapter.loadMoreComplete();
        }
        // The end is only signalled on a load-more that reached the last page: with pageCount 3,
        // the second load-more sets pageNum to 3, calls loadMoreEnd, shows the toast and still
        // appends that page.
        if (dataBeen.getPageCount() == pageNum && !isRefresh) {
            mAdapter.loadMoreEnd();
            Toast.makeText(getActivity(), "加载到最后一页", Toast.LENGTH_SHORT).show();
            dataList.addAll(dataBeen.getData());
            mAdapter.setDataList(dataList);
        } else {
            dataList.addAll(dataBeen.getData());
            mAdapter.setNewData(dataList);
        }

    }

    @Override
    public void refreshResponse(FutureListEntity dataBeen) {
        if (dataBeen.getPageNum() > 0) {
            // Assumes 10 rows per page, matching pageSize; the answer's page 3 overwrites rows
            // starting at index 20.
            int position = (dataBeen.getPageNum() - 1) * 10;
            // When the list is empty there are no rows to overwrite, so the answer is dropped and
            // the adapter is only handed the list again.
            if (null != dataList && dataList.size() > 0) {
                for (int i = 0; i < dataBeen.getData().size(); i++) {
                    dataList.set(position + i, dataBeen.getData().get(i));
                }
            }
            mAdapter.setDataList(dataList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the five-second loop so it does not fire after the views are gone.
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts the refresh loop; being hidden cancels it.
        if (isVisibleToUser) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        } else {
            if (handler != null) {
                handler.removeMessages(1);
            }
        }
    }

    /**
     * On message 1, and only while a presenter is attached, fetches fresh data and then posts
     * itself again 5000 ms later, so the loop runs until message 1 is removed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && mPresenter != null) {
                if (mCurExchangeCode.equals("ZX")) {
                    // For "ZX", pageNum is requested again with a page size of 100; the result
                    // goes through returndataResponse with whatever isRefresh was last set to.
                    mPresenter.getDataRequest(getContext(), mCurExchangeCode, pageNum, 100);
                } else {
                    refreshVisible();
                }
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    };

    private void refreshVisible() {
        // 按最后一个可见条目所在页刷新，必要时连同上一页
        int BottomPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Rows are grouped by tens: last visible position 25 gives bottomNum 2, so page 3 (rows
        // 20–29) and page 2 (rows 10–19) are refreshed; position 7 gives 0, so only page 1 is
        // refreshed.
        int bottomNum = BottomPosition / 10;
        mPresenter.refreshData(getContext(), mCurExchangeCode, bottomNum + 1, pageSize);
        if (bottomNum != 0) {
            mPresenter.refreshData(getContext(), mCurExchangeCode, bottomNum, pageSize);
        }
    }

}
