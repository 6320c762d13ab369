/*
 * Paged list of search results for information items, filled by a presenter. The launching intent
 * supplies channel, search key, release id and category, and the first page is requested at start.
 * Pull-to-refresh resets to page 1, and load-more asks for the next page; both share pageNum and
 * isRefresh with returnNormalListVIew, which uses them to decide whether to replace or append the
 * list and when loading ends. Tapping an item opens either a web page or the detail activity,
 * depending on its author.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.LoreNormalAdapter;
import com.lanvolor.bulk.lore.contract.NormalListContract;
import com.lanvolor.bulk.lore.contract.impl.NormalListPresenterImpl;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.util.BLDZConfigUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:搜索 资讯列表页面
 */
public class InfoSearchResultActivity extends BaseActivity<NormalListContract.NormalListPresenter> implements NormalListContract.NormalListView {
    @BindView(R.id.add_view)
    LinearLayout addView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private String mSearchKey;
    private String mChannelCode;
    private LoreNormalAdapter mAdapter;
    /**
     * Page last requested: refresh resets it to 1, and load-more raises it before the request.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Tells returnNormalListVIew whether the reply replaces the list or appends to it; it is set
     * by whichever request was sent last.
     */
    private boolean isRefresh = true;
    private String mReleaseId;
    private String mCateCory;
    /**
     * Backing list handed to the adapter at construction and read by the item click handler by
     * position.
     */
    public List<NormalListEntity.NormalListItemEntity> dataList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_info_search;
    }


    @OnClick({R.id.back})
    public void onBackClick() {
        finish();
    }

    @Override
    protected void init() {
        mChannelCode = getIntent().getStringExtra("channel_code");
        mSearchKey = getIntent().getStringExtra("search_code");
        mReleaseId = getIntent().getStringExtra("release_id");
        mCateCory = getIntent().getStringExtra("catecory");
        rvNormal.setLayoutManager(new LinearLayoutManager(this));
        if (mAdapter == null) {
            mAdapter = new LoreNormalAdapter(dataList, this);
        }
        rvNormal.setAdapter(mAdapter);
        if (mPresenter == null) {
            mPresenter = new NormalListPresenterImpl();
            mPresenter.attachView(this);
        }
        // The intent extras go to the presenter, and the first page is requested once here, before
        // the refresh and load-more listeners are set.
        mPresenter.getViewMes(mChannelCode, mSearchKey, mReleaseId);
        mPresenter.getNormalListData(this, isRefresh, pageNum, pageSize, mCateCory);
        refreshAndLoadMore();
    }

    private void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNum = 1;
                mPresenter.getNormalListData(InfoSearchResultActivity.this, isRefresh, pageNum, pageSize, mCateCory);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                pageNum++;
                mPresenter.getNormalListData(InfoSearchResultActivity.this, isRefresh, pageNum, pageSize, mCateCory);
            }

        }, rvNormal);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only items with a detail URL open; one particular author value is routed to a
                // web page through the app-store controller, and all other items go to the detail
                // activity.
                NormalListEntity.NormalListItemEntity bean = dataList.get(position);
                if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
                    if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                        if (ICContext.getInstance().getAppStoreController() != null) {
                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(InfoSearchResultActivity.this, bean.infoDetailUrl, bean.author);
                            intent.putExtra("infoTitle", bean.title);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(InfoSearchResultActivity.this, InfomationDeatilActivity.class);
                        intent.putExtra("informationId", bean.infoId);
                        intent.putExtra("title", bean.title);
                        intent.putExtra("general", bean.general);
                        // Image choice: imagePath if set, else the first attachment, with the
                        // configured picture prefix added unless the attachment already contains
                        // it; for example, an attachment "a.jpg" with prefix P becomes P +
                        // "a.jpg".
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(bean.imagePath)) {
                            imageUrl = bean.imagePath;
                        } else if (bean.cmsInfoAttList != null && bean.cmsInfoAttList.size() > 0) {
                            if (bean.cmsInfoAttList.get(0).contains(BLDZConfigUtil.getInst().getPicturePrefixionUrl())) {
                                imageUrl = bean.cmsInfoAttList.get(0);
                            } else {
                                imageUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.cmsInfoAttList.get(0);
                            }
                        }
                        intent.putExtra("imageUrl", imageUrl);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnNormalListVIew(NormalListEntity dataBeen) {
        // Refresh clears the list first; an empty first page shows the empty view and returns
        // before the page-count check.
        if (isRefresh) {
            dataList.clear();
            refreshLayout.finishRefresh();
            if (dataBeen.getData() == null || dataBeen.getData().size() == 0) {
                mAdapter.notifyDataSetChanged();
                mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvNormal.getParent());
                return;
            }
        } else {
            mAdapter.loadMoreComplete();
        }
        // Last-page check: with pageCount 3, pages 1 and 2 append, then page 3 matches and ends
        // loading; if a refresh already gets the last page, as with pageCount 1, load-more is
        // switched off as well.
        if (dataBeen.getPageCount() == pageNum) {
            if (isRefresh) {
                mAdapter.setEnableLoadMore(false);
            }
            mAdapter.loadMoreEnd();
            // The last page is added through setDatas with a toast, and other pages through
            // setNewData; both pass the whole accumulated list.
            dataList.addAll(dataBeen.getData());
            mAdapter.setDatas(dataList);
            Toast.makeText(this, "加载到最后一页", Toast.LENGTH_SHORT).show();

        } else {
            dataList.addAll(dataBeen.getData());
            mAdapter.setNewData(dataList);
        }
    }
}
