/*
 * Shows the user's saved selections in one unpaged list and keeps it current. It loads on init, on
 * pull-to-refresh, when a RefreshOptionalEvent arrives, and every 3 seconds from a Timer. Each
 * response goes through returnData, which rebuilds dataList, the same list the adapter displays
 * and the item-click handler indexes. Tapping a row opens one of three detail screens chosen by
 * the row's type. The timer starts in onResume when the fragment is visible and in
 * setUserVisibleHint(true). It is cancelled on pause, on becoming invisible, on destroying the
 * view and when a response has no rows.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.SelectedAdapter;
import com.lanvolor.bulk.lore.contract.SelectedContract;
import com.lanvolor.bulk.lore.contract.impl.SelectedPresenterImpl;
import com.lanvolor.bulk.lore.entity.SelectedEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.EventBusEvent.RefreshOptionalEvent;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectedFragment extends BaseFragment<SelectedContract.SelectedPresenter> implements SelectedContract.SelectedView {
    private static final String ARG_EXCHANGE = "exchange_code";
    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.add_select)
    ImageView addSelect;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;

    private SelectedAdapter mAdapter;
    LinearLayoutManager linearLayoutManager;
    private int pageNum = 1;
    private int pageSize = 100;
    /**
     * Shared with mAdapter, which was built from this list; returnData refills it in place, so
     * positions from item clicks index straight into it.
     */
    private List<SelectedEntity.DataBean> dataList = new ArrayList<SelectedEntity.DataBean>();
    /**
     * A cancelled Timer cannot be rescheduled, so timeFresh creates a new one each time polling
     * starts.
     */
    private Timer timer;

    public static SelectedFragment newInstance() {
        SelectedFragment fragment = new SelectedFragment();
        return fragment;
    }


    @Subscribe
    public void onEventMainThread(RefreshOptionalEvent event) {
        // autoRefresh plays the refresh header and fires the OnRefreshListener set in
        // refreshAndLoadMore, which reloads the data.
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.add_select)
    protected void selectOnclik() {
        ARouter.getInstance().build("/lore/add_selection").navigation();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        // The guard avoids EventBus's exception on a second registration after onCreate has
        // registered; it registers again when onDestroyView has unregistered and init runs for a
        // new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The two fixed strings never match, so the header color is always 0xFF21A3FF.
        refreshHeader.setPrimaryColors("transaction".equals("chance")? 0xFFFF7200 : 0xFF21A3FF);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvNormal.setLayoutManager(linearLayoutManager);

        // The adapter is reused when init runs again and stays bound to dataList; only the
        // RecyclerView it attaches to is new.
        if (mAdapter == null)
            mAdapter = new SelectedAdapter(dataList);
        rvNormal.setAdapter(mAdapter);

        if (mPresenter == null) {
            mPresenter = new SelectedPresenterImpl();
            mPresenter.attachView(this);
        }
        mPresenter.getSelectedData(getContext());
        // The whole list arrives in one response, so no load-more listener is set and the adapter
        // never asks for further pages.
        mAdapter.setEnableLoadMore(false);
        refreshAndLoadMore();
    }




    private void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Pull-to-refresh reloads the full list; returnData calls finishRefresh to stop
                // the header.
                mPresenter.getSelectedData(getContext());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SelectedEntity.DataBean selectedEntity = dataList.get(i);
                // Rows are routed by type: "JJ" opens the base-price detail route, "QH" opens a
                // web detail screen, and every other type opens the exponent detail route.
                if(selectedEntity.getType().equals("JJ")){
                    ARouter.getInstance().build("/lore/base_price/detail")
                            .withString("key_word",selectedEntity.getName())
                            .withString("metalName", "")
                            .withString("address", selectedEntity.getArea())
                            .withString("id", selectedEntity.getTempletId())
                            .withString("name", selectedEntity.getName())
                            .greenChannel().navigation();
                }else if(selectedEntity.getType().equals("QH")){
                    Intent intent = new Intent(getActivity(), BLDZWebDeatilActivity.class);
                    // The page URL is the API host, then /app/web/, then the row's kLineUrl.
                    intent.putExtra("url", Commutils.getApiHost()+"/app/web/"+selectedEntity.getkLineUrl());
                    intent.putExtra("instrumentId", selectedEntity.getInstrumentID());
                    // Falls back to the exchange ID when the row's dataFutureClass is null or
                    // empty.
                    intent.putExtra("dataFutureClass",  TextUtils.isEmpty(selectedEntity.getDataFutureClass())? selectedEntity.getExchangeID():selectedEntity.getDataFutureClass());
                    intent.putExtra("title",  selectedEntity.getName());
                    getActivity().startActivity(intent);
                }else {
                    ARouter.getInstance().build("/lore/exponent/detail")
                            .withString("key_word", selectedEntity.getName())
                            .withString("area", selectedEntity .getArea())
                            .withString("name", selectedEntity.getName())
                            .withString("id", selectedEntity.getTempletId())
                            .greenChannel()
                            .navigation();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selected;
    }

    @Override
    public void toastShow(@NonNull String msg) {
        ToastUtils.getInstance().showShortToast(getActivity(), msg);

    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void returnData(SelectedEntity dataBeen) {
        // Runs for every response, including timer polls, so the whole list is replaced each time
        // rather than merged.
        refreshLayout.finishRefresh();
        dataList.clear();
        if (dataBeen.getData()!=null&&dataBeen.getData().size() > 0) {
            addSelect.setVisibility(View.VISIBLE);
            layoutTitle.setVisibility(View.VISIBLE);
            dataList.addAll(dataBeen.getData());
            mAdapter.setNewData(dataList);
        } else {
            // Empty result: the title and add button are hidden and the empty layout becomes the
            // entry point; its click goes to login when no token is stored, otherwise to the
            // add-selection screen.
            layoutTitle.setVisibility(View.GONE);
            addSelect.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.select_empty_layout, (ViewGroup) rvNormal.getParent());
            mAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(Commutils.getToken(getActivity()))) {
                        ARouter.getInstance().build("/cover/login").greenChannel().navigation();
                    } else {
                        ARouter.getInstance().build("/lore/add_selection").greenChannel().navigation();
                    }
                }
            });
            // Polling stops while the list is empty and starts again only from onResume or
            // setUserVisibleHint(true).
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Cancels any running timer before starting a new one, so only one poller is active
            // after a resume.
            if (timer != null) {
                timer.cancel();
            }
            timeFresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    private void timeFresh() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, first at once and then every 3000 ms,
                // so getSelectedData is called off the main thread.
                if (mPresenter != null)
                    mPresenter.getSelectedData(getContext());
            }
        };
        timer.schedule(task, 0, 3000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes start or stop polling; becoming invisible cancels the timer.
        if (isVisibleToUser) {
            //可见
            timeFresh();
        } else {
            //不可见
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
