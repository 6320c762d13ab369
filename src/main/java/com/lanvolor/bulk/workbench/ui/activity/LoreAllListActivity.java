/*
 * Shows the full, paged list of workbench messages for one category, chosen by the "type" intent
 * extra, in a pull-to-refresh list. init reads the type, colors the header, sets the title,
 * attaches the adapter and presenter, requests page 1 and then wires refresh, load more and item
 * clicks. Every request goes through the presenter's getAllListData with the current pageNum. The
 * reply comes back in returnAllDataList, which uses pageNum to decide whether to replace rows,
 * append them, show the empty view or end paging, so pageNum is state shared between the listeners
 * and that callback.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.adapter.WorkBeanchListAdapter;
import com.lanvolor.bulk.workbench.contract.LoreWorkbeanchContract;
import com.lanvolor.bulk.workbench.contract.impl.LoreWorkbeanchPresenterImpl;
import com.lanvolor.bulk.workbench.entity.LoreWorkbeanchEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class LoreAllListActivity extends BaseActivity<LoreWorkbeanchContract.LoreWorkbaenchPresenter> implements LoreWorkbeanchContract.LoreWorkbeanchView {
    @BindView(R.id.head)
    BallPulseHeader head;//刷新控件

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

    /**
     * Built over dataList, which it receives in its constructor.
     */
    private WorkBeanchListAdapter mAdaper;


    private String type;

    /**
     * 1-based page of the latest request: reset to 1 on refresh and incremented on load more.
     */
    private int pageNum = 1;

    private int pageSize = 10;
    private List<LoreWorkbeanchEntity.DataBean> dataList = new ArrayList<>();

    /**
     * Left empty, so presenter messages are not shown on this screen.
     */
    @Override
    public  void toastShow(@NonNull String msg){

    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
        // The refresh header and the title bar both take their color from BLDZStyleUtil so that
        // they match.
        head.setPrimaryColors(BLDZStyleUtil.getColor());
        layoutHeader.setBackgroundColor(BLDZStyleUtil.getColor());
        title.setText(getPageText());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and presenter are created only if absent, so a repeated init reuses them
        // instead of attaching a second presenter.
        if (mAdaper == null) {
            mAdaper = new WorkBeanchListAdapter(dataList);
        }
        rvContent.setAdapter(mAdaper);
        if (mPresenter == null) {
            mPresenter = new LoreWorkbeanchPresenterImpl();
            mPresenter.attachView(this);
        }
        // The first page is requested before the listeners are registered; its reply is still
        // handled by returnAllDataList.
        mPresenter.getAllListData(this, type, pageNum, pageSize);
        refreshAndLoadMore();
    }

    /**
     * 刷新加载
     */
    private void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 so that returnAllDataList replaces the rows
                // instead of appending them.
                pageNum = 1;
                mPresenter.getAllListData(LoreAllListActivity.this, type, pageNum, pageSize);
            }
        });
        mAdaper.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is advanced before the request, so when the reply arrives
                // returnAllDataList sees a page above 1 and appends. For example, the first load
                // more asks for page 2, which is items 11 to 20 at pageSize 10.
                pageNum++;
                mPresenter.getAllListData(LoreAllListActivity.this, type, pageNum,pageSize);
            }
        }, rvContent);
        mAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // For type "04" a row opens the subscriber's personal page with its userId and the
                // API host; every other type opens the information detail by informationId.
                if("04".equals(type)){
                    //专栏订户
                    Intent intent = new Intent(LoreAllListActivity.this, PersonalStyleActivity.class);
                    intent.putExtra("memberId", mAdaper.getData().get(i).userId);//被查看的用户编号
                    intent.putExtra("head", Commutils.getApiHost());
                    startActivity(intent);

                }else{
                    Intent intent = new Intent(LoreAllListActivity.this, InfomationDeatilActivity.class);
                    intent.putExtra("informationId", mAdaper.getData().get(i).informationId);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void returnAllDataList(LoreWorkbeanchEntity dataBean) {
        // Both the refresh indicator and the load-more footer are stopped first, whichever one
        // started the request.
        refreshLayout.finishRefresh();
        mAdaper.loadMoreComplete();
        // A null list is handled the same way as an empty one.
        if(dataBean.getData()==null||dataBean.getData().size()==0){
            // An empty first page clears stale rows and shows the empty layout inside the list's
            // parent; an empty later page tells the adapter there is nothing more to load.
            if (pageNum == 1){
                dataList.clear();
                mAdaper.notifyDataSetChanged();
                mAdaper.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvContent.getParent());
            }else{
                mAdaper.loadMoreEnd();
            }
        }else{
            if (pageNum == 1){
                dataList.clear();
                dataList.addAll(dataBean.getData());
                mAdaper.setNewData(dataList);
                // Turns load more off when the first page does not fill the screen, so a short
                // list does not at once ask for page 2.
                mAdaper.disableLoadMoreIfNotFullPage();
            }else{
                // Later pages are added after the rows already shown.
                mAdaper.addData(dataBean.getData());
            }
        }
    }
    /**
     * Left empty because this screen only asks for paged results.
     */
    @Override
    public void returnDataList(LoreWorkbeanchEntity dataBeen) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lore_message;
    }

    /**
     * 设置标题
     *
     * @return
     */
    private String getPageText() {
        String pageText = "";
        // Maps the type code to the page title; any code not listed here leaves the title empty.
        switch (type) {
            case "0001":
                pageText = "获得赞赏";
                break;
            case "02":
                pageText = "评论";
                break;
            case "03":
                pageText = "转发";
                break;
            case "04":
                pageText = "专栏订户";
                break;
            case "":
                pageText = "我的消息列表";
                break;
        }
        return pageText;
    }
}
