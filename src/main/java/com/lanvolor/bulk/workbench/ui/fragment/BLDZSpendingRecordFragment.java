/*
 * Shows the bought-records page of the wallet's trade details as a paged, pull-to-refresh list,
 * always calling the wallet presenter with 0 as its second argument. init attaches the presenter,
 * builds the views and loads page 1. Pull-to-refresh, the empty-state click and MyFundsTradeEvent
 * also restart at page 1, while load-more asks getMore for pageNum plus one. Presenter callbacks
 * replace or append to the shared list, and pageNum tracks the last page requested. Unlike the
 * sold-records page, it posts no wallet totals.
 */
package com.lanvolor.bulk.workbench.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.adapter.BLDZSpendigAdapter;
import com.lanvolor.bulk.workbench.contract.BLDZMyWallerContract;
import com.lanvolor.bulk.workbench.contract.impl.BLDZMyWallerPresenterImpl;
import com.lanvolor.bulk.workbench.entity.MyWallerEntity;
import com.lanvolor.bulk.workbench.event.MyFundsTradeEvent;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.smallvideo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *我的钱包-交易明细--我买进的
 */
public class BLDZSpendingRecordFragment extends BaseFragment<BLDZMyWallerContract.BLDZMyWallerPresenter> implements BLDZMyWallerContract.BLDZMyWallerView{
    /**
     * Filled in by BLDZSpendingRecordFragment_ViewBinding, which looks up this id and
     * ptr_spending_frame.
     */
    @BindView(R.id.spending_record_recycle)
    RecyclerView mRecycleiew;
    @BindView(R.id.ptr_spending_frame)
    PtrClassicFrameLayout mPtrFrame;
    private BLDZSpendigAdapter adapter;
    private LoadViewHelper mLoadViewHelper;
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    /**
     * The single list given to the adapter: cleared on a first-page load and grown by returnMore.
     */
    private List<MyWallerEntity.DataBean.FarvoListsBean> list = new ArrayList<>();
    /**
     * Null until a MyFundsTradeEvent sets it, then sent unchanged with each request.
     */
    private String bizType;
    private int pageNum = 1;    //分页的初始值

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void toastShow(@NonNull String msg) {
        ToastUtils.getInstance().showShortToast(getActivity(),msg);
    }

    @Override
    public void returnData(MyWallerEntity.DataBean data) {
        // A null or empty first page shows the empty state, and its click reloads page 1 with the
        // same bizType.
        if(data.getFarvoLists()==null || data.getFarvoLists().size()==0){
            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadViewHelper.showLoading();
                    pageNum = 1;
                    mPresenter.getMyWaller(getActivity(),0,bizType,pageNum);
                }
            });
        } else {
            mLoadViewHelper.restore();
        }
        // Clearing comes before the null check, so an empty result also removes old rows.
        list.clear();
        if(data.getFarvoLists() != null){
            list.addAll(data.getFarvoLists());
        }
        adapter.setDataList(list);
        mRecyclerAdapterWithHF.notifyDataSetChanged();
        mPtrFrame.refreshComplete();
        // Load-more is enabled again because an empty returnMore turns it off.
        mPtrFrame.setLoadMoreEnable(true);
        mPtrFrame.loadMoreComplete(true);
    }

    @Override
    public void returnDataFail(String message) {
        ToastUtils.getInstance().showShortToast(getActivity(),message);
        // The list stays as it was, and only the refresh indicator stops.
        mPtrFrame.refreshComplete();
    }

    @Override
    protected void init() {
        // Attaching only when there is no presenter yet keeps a second init from creating another
        // one.
        if(mPresenter == null){
            mPresenter = new BLDZMyWallerPresenterImpl();
            mPresenter.attachView(this);
        }
        initView();
        pageNum = 1;
        mPresenter.getMyWaller(getActivity(),0,bizType,pageNum);
    }

    @Override
    public void returnMore(MyWallerEntity.DataBean dataBean) {
        // A page with rows is appended, and a null or empty page is taken as the end, so load-more
        // stays off until the next first-page load.
        if(dataBean.getFarvoLists() != null && dataBean.getFarvoLists().size()>0){
            list.addAll(dataBean.getFarvoLists());
            adapter.setDataList(list);
            mRecyclerAdapterWithHF.notifyDataSetChanged();
            mPtrFrame.refreshComplete();
            mPtrFrame.loadMoreComplete(true);
        }else {
            ToastUtils.getInstance().showShortToast(getActivity(),"全部加载完成");
            mPtrFrame.setLoadMoreEnable(false);
        }
    }

    @Override
    public void returnMoreFail(String message) {
        ToastUtils.getInstance().showShortToast(getActivity(),message);
        // Undoes the increment from loadMore. Example: a failed page 4 puts pageNum back to 3, so
        // a retry asks for 4.
        pageNum--;
        mPtrFrame.refreshComplete();
        mPtrFrame.loadMoreComplete(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bldzspending_record;
    }

    @Override
    protected void initEventAndData() {

    }

    private void initView(){
        // Wraps the refresh frame so returnData can swap in an empty state or restore the list.
        mLoadViewHelper = new LoadViewHelper(mPtrFrame);
        mRecycleiew.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BLDZSpendigAdapter(getActivity());
        // Notifications go to this wrapper, which is the adapter the RecyclerView holds.
        mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(adapter);
        mRecycleiew.setAdapter(mRecyclerAdapterWithHF);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                mPresenter.getMyWaller(getActivity(),0,bizType,pageNum);
            }
        });

        mPtrFrame.setLoadMoreEnable(true);
        mPtrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the call, so getMore receives the page it is to load.
                pageNum++;
                mPresenter.getMore(getActivity(),0,bizType,pageNum);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(MyFundsTradeEvent event){
        // A new bizType discards the paging position and reloads from page 1.
        if(event != null){
            bizType = event.bizType;
            pageNum  = 1;
            mPresenter.getMyWaller(getActivity(),0,bizType,pageNum);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
