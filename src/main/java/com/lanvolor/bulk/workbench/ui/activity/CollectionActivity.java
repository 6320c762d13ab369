/*
 * Shows the user's saved items as a paged list, with pull-to-refresh, load-more, keyword search,
 * single delete and a manage mode for batch delete. Each action that loads data sets pageNum,
 * isRefresh and keyWord first and then asks the presenter for a page. The presenter answers
 * through returnList, toastShow, returnDelect and returnBatchDel. Those callbacks read the same
 * flags to decide whether to replace the list or append to it. dataBeans is kept parallel to the
 * adapter's data so that a clicked row position can be mapped to its item.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.CollectionEntity;
import com.lanvolor.bulk.workbench.adapter.CollectionAdapter;
import com.lanvolor.bulk.workbench.contract.CollectionContract;
import com.lanvolor.bulk.workbench.contract.impl.CollectionPresentImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseBackActivity;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/work/collection")
public class CollectionActivity extends BaseBackActivity<CollectionContract.CollectionPresent> implements CollectionContract.CollectionIView, CollectionAdapter.DelOnClick {

    @BindView(R.id.header_bar_tv_back)
    ImageView ivBack;
    @BindView(R.id.favorites_recycle)
    RecyclerView mFavoritesRecycle;
    @BindView(R.id.management)
    TextView tvManagement;
    @BindView(R.id.search_clear)
    ImageView mSearchClear;
    @BindView(R.id.tv_search)
    EditText tv_search;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cancel_buttom)
    RelativeLayout mCncelLayout;
    /**
     * Position of the row whose single delete is in flight; del sets it and returnDelect reads it
     * when the request succeeds.
     */
    private int index;
    private CollectionAdapter adapter;
    /**
     * Scratch copy of the adapter's data, rebuilt on each batch-delete tap before the checked rows
     * are scanned.
     */
    private List<CollectionEntity.DataBean> mList = new ArrayList();
    /**
     * Collection ids of the checked rows, sent together to the batch delete request.
     */
    private List<String> sList = new ArrayList();
    /**
     * Mirrors the adapter's rows in the same order, so that item-child clicks and single deletes
     * can use adapter positions to index into it.
     */
    private List<CollectionEntity.DataBean> dataBeans = new ArrayList<>();
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * True means the next page replaces the list, and false means it is appended. Only load-more
     * sets it to false.
     */
    private boolean isRefresh = true;
    /**
     * Set only while a load-more request is pending, so toastShow knows whether a failure should
     * roll back pageNum.
     */
    private boolean loadingMore = false;
    private boolean isManagemt = false;
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void init() {
        // Creates and attaches the presenter only once, so a repeated init keeps the existing one.
        if (mPresenter == null) {
            mPresenter = new CollectionPresentImpl();
            mPresenter.attachView(this);
        }
        initView();
        initData();
        // The first load uses page 1, size 10 and an empty keyword.
        mPresenter.getList(pageNum, pageSize, this, keyWord);
    }

    private void initView() {
        //设置recycleview的适配器和样式
        mFavoritesRecycle.setLayoutManager(new LinearLayoutManager(CollectionActivity.this));
        // The adapter starts with no data, and the first page arrives through returnList.
        if (adapter == null)
            adapter = new CollectionAdapter(null, CollectionActivity.this);
        mFavoritesRecycle.setAdapter(adapter);
        adapter.setDelOnClick(this);
    }

    private void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh starts again at page 1 with the current keyword and replaces the
                // list.
                isRefresh = true;
                pageNum = 1;
                mPresenter.getList(pageNum, pageSize, CollectionActivity.this, keyWord);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is incremented before the request; if the request fails, toastShow
                // undoes it. For example, page 3 fails, pageNum goes back to 2, and the next retry
                // asks for 3 again.
                pageNum++;
                loadingMore = true;
                isRefresh = false;
                mPresenter.getList(pageNum, pageSize, CollectionActivity.this, keyWord);
            }
        }, mFavoritesRecycle);
        tv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text only resets the keyword and does not reload. The list changes
                // on the next search, refresh or load-more.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    keyWord = "";
                }
            }
        });
        tv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean dealFlag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = tv_search.getText().toString().trim();
                    // An empty search box keeps the current keyword, but afterTextChanged has
                    // already reset it to empty in that case, so the search reloads without a
                    // filter.
                    if (!TextUtils.isEmpty(str))
                        keyWord = str;
                    isRefresh = true;
                    pageNum = 1;
                    mPresenter.getList(pageNum, pageSize, CollectionActivity.this, keyWord);
                    dealFlag = true;
                }
                return dealFlag;
            }
        });
        // Both title views open the same detail page, using the item at that position in
        // dataBeans.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.title:
                        ARouter.getInstance().build("/lore/infomation")
                                .withString("informationId", dataBeans.get(position).getInformationId())
                                .greenChannel()
                                .navigation();
                        break;
                    case R.id.bldz_information_title_tv:
                        ARouter.getInstance().build("/lore/infomation")
                                .withString("informationId", dataBeans.get(position).getInformationId())
                                .greenChannel()
                                .navigation();
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_favorites;
    }

    @OnClick({R.id.header_bar_tv_back, R.id.cancel_buttom, R.id.management, R.id.search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                //返回
                finish();
                break;
            case R.id.management:
                //管理
                if (isManagemt) {
                    isManagemt = false;
                    tvManagement.setText("管理");
                    adapter.setManager(isManagemt);
                    adapter.notifyDataSetChanged();
                    mCncelLayout.setVisibility(View.GONE);
                } else {
                    isManagemt = true;
                    tvManagement.setText("取消");
                    adapter.setManager(isManagemt);
                    adapter.notifyDataSetChanged();
                    mCncelLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_clear:
                // Clears both the box and the keyword, then reloads page 1 unfiltered.
                tv_search.setText("");
                keyWord = "";
                isRefresh = true;
                pageNum = 1;
                mPresenter.getList(pageNum, pageSize, this, keyWord);
                break;
            case R.id.cancel_buttom:
                //批量删除
                mList.clear();
                sList.clear();
                adapter.getData().size();
                mList.addAll(adapter.getData());
                // Collects the collection id of every row whose check flag is set. For example, if
                // rows 0 and 2 of 3 are checked, two ids are sent.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        sList.add(mList.get(i).getCollectionId());
                    }
                }
                // Nothing is sent when no row is checked, and a prompt is shown instead.
                if (sList.size() > 0) {
                    mPresenter.getBatchDel(CollectionActivity.this, sList);
                } else {
                    ToastUtil.showToast(this, "请选择需要删除的信息");
                }
                break;
        }
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // A failed request ends the refresh; a failed load-more gives its page back and shows its
        // retry footer.
        refreshLayout.finishRefresh();
        if (loadingMore && pageNum > 1) {
            pageNum--;
            adapter.loadMoreFail();
        }
        loadingMore = false;
    }

    @Override
    public void returnList(List<CollectionEntity.DataBean> dataBean, boolean isMore) {
        // Any response ends the pending load-more, so a later failure will not roll back pageNum.
        loadingMore = false;
        // A null list leaves the adapter, dataBeans and the refresh indicator as they were.
        if (dataBean != null) {
            if (dataBean.size() > 0) {
                // On refresh, dataBeans is emptied before the new page is added below, so it
                // matches the adapter's replaced data.
                if (isRefresh) {
                    dataBeans.clear();
                    adapter.setNewData(dataBean);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addData(dataBean);
                    adapter.notifyDataSetChanged();
                }
                // isMore comes from the presenter and decides whether the adapter may ask for
                // another page or should show its end state.
                if (isMore) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                // Appending after the adapter update keeps dataBeans in the same order as the
                // adapter's rows.
                dataBeans.addAll(dataBean);
                refreshLayout.finishRefresh();
            } else {
                // An empty page takes the same replace-or-append path and then ends paging, leaves
                // manage mode and sets the empty view.
                if (isRefresh) {
                    dataBeans.clear();
                    adapter.setNewData(dataBean);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addData(dataBean);
                    adapter.notifyDataSetChanged();
                }
                dataBeans.addAll(dataBean);
                adapter.loadMoreEnd();
                refreshLayout.finishRefresh();
                isManagemt = false;
                tvManagement.setText("管理");
                mCncelLayout.setVisibility(View.GONE);
                adapter.setManager(isManagemt);
                adapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mFavoritesRecycle.getParent());
            }
        }
    }

    @Override
    public void returnSearch() {
    }

    @Override
    public void returnDelect() {
        // The same position is removed from the adapter and from dataBeans so that the two stay
        // aligned.
        adapter.remove(index);
        dataBeans.remove(index);
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mFavoritesRecycle.getParent());
        }
        ToastUtil.showToast(this, "取消收藏成功");
    }

    @Override
    public void returnBatchDel() {
        // The reload goes back to page 1 and replaces the list.
        isRefresh = true;
        pageNum = 1;
        // Manage mode is switched off while the reload is still pending, so the rows that arrive
        // have no selection state.
        mPresenter.getList(pageNum, pageSize, this, keyWord);
        isManagemt = false;
        tvManagement.setText("管理");
        mCncelLayout.setVisibility(View.GONE);
        adapter.setManager(isManagemt);
        ToastUtil.showToast(this, "取消收藏成功");
    }

    @Override
    public void del(String id, int posiation) {
        // Stores the position before the request so that the success callback knows which row to
        // remove.
        index = posiation;
        mPresenter.getDelect(this, id);
    }
}
