/*
 * Shows the current user's fans in a pull-to-refresh list with paging, a fixed title and a themed
 * header. init builds the adapter over dataList, asks the presenter's getFansList for page 1 and
 * wires refresh and load more; every reply arrives in returnDataList. The isRefresh flag is set by
 * whichever action started the request. It tells returnDataList whether to clear the list and stop
 * the refresh indicator or to finish the load-more footer, while pageNum tracks the page last
 * requested.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.adapter.FansListAdapter;
import com.lanvolor.bulk.workbench.contract.LoreFansContract;
import com.lanvolor.bulk.workbench.contract.impl.LoreFansPresenterImpl;
import com.lanvolor.bulk.workbench.entity.LoreFansListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表
 */
public class LoreFansListActivity extends BaseActivity<LoreFansContract.LoreFansPresenter> implements LoreFansContract.LoreFansView {
    @BindView(R.id.back)
    ImageView back;//返回按钮


    @BindView(R.id.title)
    TextView title;//标题

    @BindView(R.id.tv_show_more)
    TextView tvShowMore;


    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;


    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    private FansListAdapter mAdaper;


    private String type;

    /**
     * 1-based page of the latest request: 1 at start and on refresh, incremented by load more.
     */
    private int pageNum = 1;

    private int pageSize = 10;
    private boolean isRefresh=true;//是否加载还是刷新
    private List<LoreFansListEntity.DataBean> dataList = new ArrayList<>();//放的是粉丝Entity

    @Override
    protected void init() {
        title.setText("粉丝");
        layoutHeader.setBackgroundColor(BLDZStyleUtil.getColor());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        if (mAdaper == null) {
            mAdaper = new FansListAdapter(dataList);
        }
        rvContent.setAdapter(mAdaper);
        // The listener only uses mPresenter when the user pulls to refresh, and by then init has
        // created it below.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                pageNum = 1;
                mPresenter.getFansList(LoreFansListActivity.this, pageNum, pageSize);
            }
        });
        if (mPresenter == null) {
            mPresenter = new LoreFansPresenterImpl();
            mPresenter.attachView(this);
        }
        // The first page is requested with isRefresh still at its initial true, so the reply
        // replaces the list.
        mPresenter.getFansList(this, pageNum, pageSize);
        refreshAndLoadMore();
    }

    /**
     * 刷新加载
     */
    private void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                pageNum = 1;
                mPresenter.getFansList(LoreFansListActivity.this, pageNum, pageSize);
            }
        });
        mAdaper.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the next reply as an append. From page 1 this asks for page 2, which is
                // items 11 to 20 at pageSize 10.
                isRefresh=false;
                pageNum++;
                mPresenter.getFansList(LoreFansListActivity.this, pageNum,pageSize);
            }
        }, rvContent);

        // Row clicks are accepted but do nothing.
        mAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });

    }

    @Override
    public void returnDataList(LoreFansListEntity dataBean) {
        // A refresh reply drops the old rows before the new ones are added; a load-more reply only
        // ends the loading footer.
        if(isRefresh){
            dataList.clear();
            refreshLayout.finishRefresh();
        }else{
            mAdaper.loadMoreComplete();
        }
        // An empty page ends paging and shows a last-page toast; after a refresh it also turns
        // load more off so that an empty list triggers no further requests.
        if(dataBean.getData().size()==0){
            if(isRefresh){
                mAdaper.setEnableLoadMore(false);
            }
            mAdaper.loadMoreEnd();
            Toast.makeText(this,"加载到最后一页",Toast.LENGTH_SHORT).show();
            // Adding the empty page changes nothing, but setDatas still passes the current list to
            // the adapter, and after a refresh that list is now empty.
            dataList.addAll(dataBean.getData());
            mAdaper.setDatas(dataList);
            return;
        }
        dataList.addAll(dataBean.getData());
        // dataList holds every page loaded so far, so setNewData with it shows the earlier fans
        // along with the newly added ones.
        mAdaper.setNewData(dataList);
    }

    @Override
    public  void toastShow(@NonNull String msg){

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lore_message;
    }

}
