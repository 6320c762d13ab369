/*
 * Shows one paged list of questions in a pull-to-refresh RecyclerView, with the kind of list fixed
 * by the integer type argument. Each request goes through the presenter's requestMyQuestion with
 * the current page, page size, type and search key. Results come back through returnMyQuestion,
 * where the isRefresh flag decides whether the shared dataList is replaced or extended. Search
 * events from EventBus and the fragment becoming visible both set the search key and start a
 * refresh, which resets paging to page one. The same dataList backs the adapter and the item-click
 * lookup.
 */
package com.lanvolor.bulk.hub.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.QuestionsChildAdapter;
import com.lanvolor.bulk.hub.contract.QuestionsContract;
import com.lanvolor.bulk.hub.contract.impl.QuestionsPresenterImpl;
import com.lanvolor.bulk.hub.entity.QuestionsListEntity;
import com.lanvolor.bulk.hub.event.HideAddEvent;
import com.lanvolor.bulk.hub.event.QuestionsSearchEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionsChildFragment extends BaseFragment<QuestionsContract.QuestionsPresenter> implements QuestionsContract.QuestionsView {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private QuestionsChildAdapter mAdapter;
    /**
     * Page counter sent with every request; it is reset to 1 on refresh and incremented on each
     * load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set by the refresh and load-more listeners before each request, so returnMyQuestion knows
     * whether to clear the list first.
     */
    private boolean isRefresh = true;
    private int type;
    private List<QuestionsListEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Search key sent with each request; it stays null until a search event or a visibility change
     * sets it.
     */
    private String serachKey;


    /**
     * Stores type in the arguments bundle under "type", which init reads back.
     */
    public static QuestionsChildFragment newInstance(int type){
        QuestionsChildFragment fragment = new QuestionsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets search events reach this fragment; init registers again
        // after the view is recreated. It is unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * Position 0 applies only to types 1 and 4, and position 1 only to types 2 and 5; other
     * fragments ignore the event. autoRefresh fires the refresh listener, which reloads page 1
     * with the new key.
     */
    @Subscribe
    public void onEventMainThread(QuestionsSearchEvent event){
         switch (event.position){
             case 0:
                 if(type==4 || type==1) {
                     serachKey = event.keyWord;
                     refreshLayout.autoRefresh();
                 }
                 break;
             case 1:
                 if(type==5 || type==2) {
                     serachKey = event.keyWord;
                     refreshLayout.autoRefresh();
                 }
                 break;
         }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.commond_list_layout;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Each time the fragment becomes visible, the search key is cleared and a refresh starts; the
     * null check covers calls made before the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            serachKey = "";
            if (refreshLayout != null) refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void init() {
        // Registers again after onDestroyView has unregistered, since onCreate does not run again
        // when only the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Both sides of equals are string literals, so the comparison is false and the second
        // colour is the one set.
        refreshHeader.setPrimaryColors("transaction".equals("chance") ? -36352 : -14572545);
        type = getArguments().getInt("type");
        if(type==2 || type ==3)EventBus.getDefault().post(new HideAddEvent());
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is created and attached only once, so a recreated view reuses it.
        if(mPresenter==null) {
            mPresenter = new QuestionsPresenterImpl();
            mPresenter.attachView(this);
        }
        mAdapter = new QuestionsChildAdapter(dataList,type);
        rvContent.setAdapter(mAdapter);
        // The first load uses the current pageNum and serachKey and is sent before any listener is
        // set.
        mPresenter.requestMyQuestion(getActivity(),pageNum,pageSize,type,serachKey);
        refreshAndLoadMore();

    }

    /**
     * Must run after mAdapter is created in init, because the load-more and click listeners are
     * set on it.
     */
    public void refreshAndLoadMore(){
        //刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                pageNum =1;
                mPresenter.requestMyQuestion(getActivity(),pageNum,pageSize,type,serachKey);
            }
        });
        //加载更多监听器
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Example: after page 1 has loaded, the first load-more requests page 2.
                pageNum = pageNum + 1;
                mPresenter.requestMyQuestion(getActivity(),pageNum,pageSize,type,serachKey);
            }
        },rvContent);
        //item 点击监听器
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes dataList, which is the list the adapter was built with.
                ARouter.getInstance().build("/hub/questiondetails").withString("questionId",dataList.get(i).getQuestionId()).greenChannel().navigation();
            }
        });
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnMyQuestion(QuestionsListEntity bean) {
        // On refresh, the old rows are dropped and the refresh animation is stopped; otherwise the
        // pending load-more is marked complete.
        if(isRefresh) {
            dataList.clear();
            refreshLayout.finishRefresh();
            //当没有历史信息时显示的
            mAdapter.setEmptyView(R.layout.quesions_empty_layout,(ViewGroup)rvContent.getParent());
        }else{
            mAdapter.loadMoreComplete();
        }
        // A null page ends load-more without adding any rows.
        if(bean.getData()==null){
            mAdapter.loadMoreEnd();
        }else if(bean.getData().size()<pageSize){
            mAdapter.loadMoreEnd();
            dataList.addAll(bean.getData());
            mAdapter.setDatas(dataList);
        }else {
            dataList.addAll(bean.getData());
            mAdapter.setNewData(dataList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
