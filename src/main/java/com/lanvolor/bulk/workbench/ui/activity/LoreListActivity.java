/*
 * Shows a single, unpaged preview list of workbench messages for the category given by the "type"
 * intent extra. init sets the header colors and title and shows the "show more" link for types
 * "02", "03" and "04". It then turns the adapter's load more off, wires the listeners and asks the
 * presenter's getListData for the list. The reply arrives in returnDataList, which replaces the
 * rows or shows the empty layout. The show more link opens LoreAllListActivity for the full paged
 * list of the same type, and tapping a row opens its information detail.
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
import com.lanvolor.bulk.workbench.adapter.WorkBeanchListAdapter;
import com.lanvolor.bulk.workbench.contract.LoreWorkbeanchContract;
import com.lanvolor.bulk.workbench.contract.impl.LoreWorkbeanchPresenterImpl;
import com.lanvolor.bulk.workbench.entity.LoreWorkbeanchEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class LoreListActivity extends BaseActivity<LoreWorkbeanchContract.LoreWorkbaenchPresenter> implements LoreWorkbeanchContract.LoreWorkbeanchView {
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

    @OnClick(R.id.tv_show_more)
    public void onShowALlClick() {
        // Passes the same type code to the full list screen so it loads and titles the same
        // category.
        Intent intent = new Intent(this, LoreAllListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private WorkBeanchListAdapter mAdaper;


    private String type;

    private int currentPage = 1;
    private boolean isRefresh = true;
    private List<LoreWorkbeanchEntity.DataBean> dataList = new ArrayList<>();

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
        // The link is made visible only for these three codes; for any other code it keeps the
        // visibility set in the layout.
        if (type.equals("03") || type.equals("02") || type.equals("04")) {
            tvShowMore.setVisibility(View.VISIBLE);
        }
        layoutHeader.setBackgroundColor(BLDZStyleUtil.getColor());
        head.setPrimaryColors(BLDZStyleUtil.getColor());
        title.setText(getPageText());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        if (mAdaper == null) {
            mAdaper = new WorkBeanchListAdapter(dataList);
        }
        // This list has no paging, so the adapter's load-more footer is switched off.
        mAdaper.setEnableLoadMore(false);
        rvContent.setAdapter(mAdaper);
        // Listeners are wired before the presenter exists; they only use mPresenter on a later
        // pull or tap, after it is created below.
        initListener();
        if (mPresenter == null) {
            mPresenter = new LoreWorkbeanchPresenterImpl();
            mPresenter.attachView(this);
        }
        mPresenter.getListData(this, type);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                currentPage = 1;
                // Refresh asks again for the whole list of the same type, with no page argument.
                mPresenter.getListData(LoreListActivity.this, type);
            }
        });
        mAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Opens the detail screen with the row's id, its title and its content, which is
                // passed under "general".
                Intent intent = new Intent(LoreListActivity.this, InfomationDeatilActivity.class);
                intent.putExtra("informationId", mAdaper.getData().get(i).informationId);
                intent.putExtra("title", mAdaper.getData().get(i).title);
                intent.putExtra("general", mAdaper.getData().get(i).content);
                intent.putExtra("imageUrl", "");
                startActivity(intent);
            }
        });
    }

    /**
     * 设置标题
     *
     * @return
     */
    private String getPageText() {
        String pageText = "";
        // Same mapping as in the full list screen, so both screens show the same title for a code;
        // unlisted codes give an empty title.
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

    @Override
    public void returnDataList(LoreWorkbeanchEntity dataBeen) {
        refreshLayout.finishRefresh();
        // Old rows are cleared on every reply because each reply is the complete list.
        dataList.clear();
        if (dataBeen.getData() != null && dataBeen.getData().size() > 0) {
            dataList.addAll(dataBeen.getData());
            mAdaper.setNewData(dataList);
        } else {
            // With no data, or a null list, the cleared list is redrawn and the empty layout is
            // shown in the list's parent.
            mAdaper.notifyDataSetChanged();
            mAdaper.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvContent.getParent());
        }
    }

    /**
     * Left empty because this screen only asks for the unpaged list.
     */
    @Override
    public void returnAllDataList(LoreWorkbeanchEntity dataBeen) {

    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lore_message;
    }
}
