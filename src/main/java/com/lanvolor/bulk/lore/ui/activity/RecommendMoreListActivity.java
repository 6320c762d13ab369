/*
 * Shows a paged list of recommended items, filtered by the channel, info and category ids passed
 * in the launching intent, and opens a detail screen when an item is tapped. init reads the
 * extras, wires up the adapter and presenter, requests page one and installs the pull-to-refresh
 * and load-more listeners. Each listener sets pageNum and isRefresh before it asks the presenter
 * for data. The presenter answers through ReturnData, which reads those two fields to decide
 * whether to replace dataList or append to it. The adapter was built on that same list.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.LoreNormalAdapter;
import com.lanvolor.bulk.lore.contract.RecommendMoreContract;
import com.lanvolor.bulk.lore.contract.impl.RecommendMorePresenterImpl;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.icolleague2.context.ICContext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendMoreListActivity extends BaseActivity<RecommendMoreContract.RecommendMoreListPresenter> implements RecommendMoreContract.RecommendMoreView {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private String channelCode;
    private String infoId;
    private String categoryLevel1Id;
    private String categoryLevel2Id;
    private String categoryLevel3Id;
    private LoreNormalAdapter normalAdapter;
    /**
     * The page to request next. It starts at 1, refresh resets it to 1 and load-more increments
     * it, and ReturnData compares it with the server's page count.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True while the pending request is a refresh or the first load, which tells ReturnData to
     * clear dataList instead of appending to it.
     */
    private boolean isRefresh = true;
    /**
     * The adapter is built on this list and the item click handler reads it by position, so it
     * must stay in step with what the adapter shows.
     */
    private List<NormalListEntity.NormalListItemEntity> dataList = new ArrayList<>();

    @OnClick(R.id.back)
    public void onBackClick() {
        this.finish();
    }

    @Override
    protected void init() {
        channelCode = getIntent().getStringExtra("channelCode");
        infoId = getIntent().getStringExtra("infoId");
        categoryLevel1Id = getIntent().getStringExtra("categoryLevel1Id");
        categoryLevel2Id = getIntent().getStringExtra("categoryLevel2Id");
        categoryLevel3Id = getIntent().getStringExtra("categoryLevel3Id");
        // Header tint: "chance" theme color or the default theme color
        refreshHeader.setPrimaryColors(("transaction".equals("chance") ? -36352 : -14572545));
        rvNormal.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the presenter are created only when absent, so running init again keeps
        // the existing ones.
        if (normalAdapter == null) {
            normalAdapter = new LoreNormalAdapter(dataList, this);
        }
        rvNormal.setAdapter(normalAdapter);
        if (mPresenter == null) {
            mPresenter = new RecommendMorePresenterImpl();
            mPresenter.attachView(this);
        }
        // The first load uses pageNum 1 while isRefresh is still true, so its result takes the
        // refresh branch of ReturnData.
        mPresenter.getData(this, pageNum, pageSize, categoryLevel1Id, categoryLevel2Id, categoryLevel3Id, channelCode, infoId);
        refreshAndLoadMore();
        normalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                NormalListEntity.NormalListItemEntity bean = dataList.get(position);
                // Items with this particular author open a web page through the app store
                // controller and do nothing when that controller is absent. All other items open
                // the in-app detail screen.
                if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                    if (ICContext.getInstance().getAppStoreController() != null) {
                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(RecommendMoreListActivity.this, bean.infoDetailUrl, bean.author);
                        intent.putExtra("infoTitle", bean.title);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(RecommendMoreListActivity.this, InfomationDeatilActivity.class);
                    intent.putExtra("informationId", bean.infoId);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("general", bean.general);
                    // Only the first attachment is passed on as the image.
                    if (bean.getCmsInfoAttList().size() > 0)
                        intent.putExtra("imageUrl", bean.getCmsInfoAttList().get(0));
                    startActivity(intent);
                }
            }
        });
    }

    public void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting the flag before the request tells ReturnData to clear the list, and
                // pageNum goes back to 1.
                isRefresh = true;
                pageNum = 1;
                mPresenter.getData(RecommendMoreListActivity.this, pageNum, pageSize, categoryLevel1Id, categoryLevel2Id, categoryLevel3Id, channelCode, infoId);
            }
        });
        normalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // pageNum is incremented before the request, so it names the page being fetched.
                // For example, once page 1 is loaded, the next load-more requests page 2.
                pageNum++;
                mPresenter.getData(RecommendMoreListActivity.this, pageNum, pageSize, categoryLevel1Id, categoryLevel2Id, categoryLevel3Id, channelCode, infoId);
            }
        }, rvNormal);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_more_recommend;
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void ReturnData(NormalListEntity dataBeen) {
        // A refresh asks for page 1, so a later page arriving now answers a load-more that the
        // refresh overtook and is dropped.
        if (isRefresh && dataBeen.getPageNum() > 1) {
            return;
        }
        // On a refresh the old rows are dropped and the header is stopped. An empty first page
        // shows the empty layout in the RecyclerView's parent and returns before the page-count
        // check.
        if (isRefresh) {
            dataList.clear();
            refreshLayout.finishRefresh();
            if (dataBeen.getData() == null || dataBeen.getData().size() == 0) {
                normalAdapter.notifyDataSetChanged();
                normalAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvNormal.getParent());
                return;
            }
        } else {
            normalAdapter.loadMoreComplete();
        }
        // Reaching the last page, e.g. pageCount 3 with pageNum 3, ends load-more and shows a
        // short toast. On a refresh, load-more is also switched off.
        if (dataBeen.getPageCount() == pageNum) {
            if (isRefresh)
                normalAdapter.setEnableLoadMore(false);
            normalAdapter.loadMoreEnd();
            Toast.makeText(this, "加载到最后一页", Toast.LENGTH_SHORT).show();
            dataList.addAll(dataBeen.getData());
            normalAdapter.setDatas(dataList);
        } else {
            dataList.addAll(dataBeen.getData());
            // Otherwise the new rows are appended and the adapter is handed the whole list again.
            normalAdapter.setNewData(dataList);
        }
    }


}
