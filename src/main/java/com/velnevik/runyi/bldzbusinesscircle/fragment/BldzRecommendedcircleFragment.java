/*
 * Shows a paged, pull-to-refresh list of circles and lets the user open one, search by name, or
 * reload when a BLDZDeleteCircleGroupEvent arrives. Every load goes through onRequestIntentionAll,
 * which passes the current pageNum and searchName to the presenter. The presenter answers with
 * returnListData on success or toastShow on failure. Callers must set pageNum and isRefresh before
 * each request, because both callbacks read isRefresh to decide between replacing and appending,
 * and only toastShow undoes a load-more page increment. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.velnevik.runyi.bldzbusinesscircle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.HubCircleListAdapter;
import com.lanvolor.bulk.hub.contract.HubCircleContract;
import com.lanvolor.bulk.hub.contract.impl.HubCirclePresenterImpl;
import com.lanvolor.bulk.hub.entity.HubCircleListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.QuickRecyAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.bean.BLDZDeleteCircleGroupEvent;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BldzRecommendedcircleFragment extends BaseFragment<HubCircleContract.HubCirclePresenter> implements
        HubCircleContract.HubCircleView{


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built in init only when null, so the same adapter and its loaded rows are reused if init
     * runs again; a HubCircleListAdapter is held through the QuickRecyAdapter type.
     */
    QuickRecyAdapter adapter;

    /**
     * One-based page index sent with each request; reset to 1 before every full reload and raised
     * by one per load-more.
     */
    private int pageNum = 1;
    /**
     * True when the pending request should replace the list (refresh, resume, search, deletion
     * event) and false for a load-more that appends.
     */
    private boolean isRefresh = true;
    /**
     * Name filter sent with each request; public so the host can set it directly, and
     * onRequestIntentionAll stores null as an empty string.
     */
    public String searchName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // A failed list request ends the loading states; a failed load-more can be retried.
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        if (!isRefresh) {
            // Rolling back the load-more increment makes the next load-more ask for the same page
            // again: a failed request for page 3 leaves pageNum at 2, and the retry raises it back
            // to 3.
            pageNum--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void returnListData(List<HubCircleListEntity.HubCircleListItem> data, boolean hasMore) {
        DialogUtil.getInstance().cancelProgressDialog();
        // After a search, refresh or resume the old rows are dropped, while a load-more keeps them
        // and adds the new page below.
        if (isRefresh){
            adapter.setNewData(data);
            adapter.notifyDataSetChanged();
        }else {
            adapter.addData(data);
            adapter.notifyDataSetChanged();
        }
        // With hasMore false, loadMoreEnd stops further load-more requests for this list until new
        // data is set.
        if (hasMore){
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd();
        }

        // Refresh is ended on both paths so the pull header does not stay visible after an append.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void init() {
        // The presenter is created and attached only once, so repeated init calls keep one
        // presenter bound to this view.
        if (mPresenter == null){
            mPresenter = new HubCirclePresenterImpl();
            mPresenter.attachView(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter == null){
            adapter = new HubCircleListAdapter(null);
        }
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        // Must run after the adapter exists, since it registers the load-more and click listeners
        // on it.
        initEvent();//初始化监听事件
        // Sends a request with the current field values and without showing the progress dialog.
        onRequestIntentionAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fragment_recommend_circle;
    }

    @Override
    protected void initEventAndData() {

    }



    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog needs an Activity, so it is skipped when detached, but the request is sent
        // either way.
        if (getActivity() != null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();

    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 and marks the result as a replacement.
                pageNum = 1;
                isRefresh = true;
                onRequestIntentionAll();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; toastShow lowers it again if that request
                // fails.
                pageNum ++;
                isRefresh = false;
                onRequestIntentionAll();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is taken from the adapter's data by position, and its id goes to
                // the detail route with tag set to an empty string; greenChannel skips ARouter
                // interceptors for this navigation.
                HubCircleListEntity.HubCircleListItem item = (HubCircleListEntity.HubCircleListItem) adapter.getData().get(position);
                ARouter.getInstance()
                        .build("/hub/circle/body")
                        .withString("id",item.id)
                        .withString("tag","")
                        .greenChannel()
                        .navigation();
            }
        });
    }

    /**
     * 加载数据
     */
    private void onRequestIntentionAll() {
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        // The second argument is always 0 here; page and name come from the fields the caller just
        // set.
        mPresenter.getListData(getActivity(), 0, pageNum, searchName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is closed again by returnListData or toastShow.
        if (getActivity() != null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        // Reloads from page 1 each time the fragment resumes and replaces the list.
        pageNum = 1;
        isRefresh = true;
        onRequestIntentionAll();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 根据名称搜索
     */
    public void onSearchData(String keys) {
        // A search restarts at page 1 and replaces the list, so rows from an earlier filter are
        // not mixed with the new results.
        pageNum = 1;
        isRefresh = true;
        searchName = keys;
        if (getActivity() != null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    /**
     * Without a threadMode, EventBus calls this on the thread that posted the event; each event
     * reloads page 1 and replaces the list.
     */
    @Subscribe
    public void onEventMainThread(BLDZDeleteCircleGroupEvent event) {
        pageNum = 1;
        isRefresh = true;
        if (getActivity() != null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event delivery begun in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
