/*
 * Shows the popular circle list as a paged RecyclerView in MVP form, with pull-to-refresh from
 * SmartRefreshLayout and load-more from the adapter. Each request passes a fixed list value of 1,
 * the page number and the search text to the presenter. The answer comes back through
 * returnListData, or through toastShow on failure. The isRefresh flag is set just before each
 * request and chooses between replacing the list and appending to it. Refresh, resume, search and
 * a circle-deletion event from EventBus all start over at page 1.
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

public class BldzPopularcircleFragment extends BaseFragment<HubCircleContract.HubCirclePresenter> implements HubCircleContract.HubCircleView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Built once in init as a HubCircleListAdapter with no data and kept across repeated init
     * calls. It also handles load-more and item clicks.
     */
    QuickRecyAdapter adapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private int pageNum = 1;

    /**
     * Always set alongside pageNum before a request and read when the answer returns. It decides
     * between setNewData and addData.
     */
    private boolean isRefresh = true;

    /**
     * Search text that persists across requests. An empty or null value is normalised to "" before
     * each call.
     */
    public String searchName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so deletion events reach the @Subscribe
        // method only while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // A failed list request ends the loading states; a failed load-more can be retried.
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        if (!isRefresh) {
            // Only a failed load-more steps the page back. Example: a request for page 4 fails,
            // pageNum returns to 3, and the adapter's retry asks for 4 again.
            pageNum--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void returnListData(List<HubCircleListEntity.HubCircleListItem> listData, boolean hasMore) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (isRefresh) {
            adapter.setNewData(listData);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(listData);
            adapter.notifyDataSetChanged();
        }
        // Without more pages, loadMoreEnd stops further load-more callbacks. Otherwise
        // loadMoreComplete re-arms them.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        refreshLayout.finishRefresh();
    }

    @Override
    protected void init() {
        // The presenter is created and attached to this view once, before the first request is
        // sent.
        if (mPresenter == null) {
            mPresenter = new HubCirclePresenterImpl();
            mPresenter.attachView(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if(adapter == null){
            adapter = new HubCircleListAdapter(null);
        }
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        // Listeners are wired before the first request, so its answer can already trigger
        // load-more.
        initEvent();
        onRequestIntentionAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fragment_recommend_circle;
    }

    @Override
    protected void initEventAndData() {

    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isRefresh = true;
                onRequestIntentionAll();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                isRefresh = false;
                onRequestIntentionAll();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the circle detail route with the clicked row's id and an empty tag.
                // greenChannel bypasses router interceptors.
                HubCircleListEntity.HubCircleListItem item = (HubCircleListEntity.HubCircleListItem) baseQuickAdapter.getData().get(position);
                ARouter.getInstance().build("/hub/circle/body")
                        .withString("id", item.id)
                        .withString("tag", "")
                        .greenChannel()
                        .navigation();
            }
        });
    }
    private void onRequestIntentionAll() {
        if(TextUtils.isEmpty(searchName)){
            searchName="";
        }
        // Sends the fixed value 1, the current page and the search text. The answer returns
        // through returnListData or toastShow.
        mPresenter.getListData(getActivity(), 1, pageNum, searchName);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads from page 1 and replaces the shown list.
        pageNum = 1;
        isRefresh = true;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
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
     * 搜索接口
     */
    public void onSearchData(String keys) {
        // A search restarts at page 1 and replaces the list. Its keys stay in searchName for later
        // requests.
        pageNum = 1;
        isRefresh = true;
        searchName = keys;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }
    /** 接收删除圈子通知 */
    @Subscribe
    public void onEventMainThread(BLDZDeleteCircleGroupEvent event) {
        // A deletion notice reloads the list from page 1 and keeps the current search text.
        pageNum = 1;
        isRefresh = true;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
