/*
 * Shows the user's subscriptions as a flat list with pinned group headers, fetched page by page
 * from getMySubscribeColumn with a page number and a page size of 10. Each answer is a list of
 * groups. addData flattens it into recordList, putting one HEAD_TYPE header row before each
 * group's DATA_TYPE rows, and the pinned header decoration is keyed on HEAD_TYPE. Refresh and
 * load-more share the isRefresh and pageNum fields: returnMySubscribeColumn reads pageNum to
 * replace or extend the list, and toastShow reads both to undo the page step. An empty first page
 * shows an empty view whose button opens InfoBusinessNoActivity.
 */
package com.lanvolor.bulk.workbench.coupon.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfoBusinessNoActivity;
import com.lanvolor.bulk.workbench.coupon.adapter.SubMineRecordAdapter;
import com.lanvolor.bulk.workbench.coupon.contract.SubRecordListContract;
import com.lanvolor.bulk.workbench.coupon.contract.impl.SubRecordListPresenterImpl;
import com.lanvolor.bulk.workbench.coupon.entity.SubMineRecordListEntity;
import com.lanvolor.bulk.workbench.coupon.entity.SubscriptionRecordEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MySubscripetionFragment extends BaseFragment<SubRecordListContract.SubRecordListPresenter> implements SubRecordListContract.SubRecordListView {


    @BindView(R.id.smart_refreshlayout)
    SmartRefreshLayout smart_refreshlayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_header)
    BallPulseHeader refresh_header;

    private SubMineRecordAdapter subscriptionRecordAdapter;
    /**
     * True while a refresh is pending, false during load-more; only toastShow reads it, and the
     * success path checks pageNum instead.
     */
    private boolean isRefresh = true;
    private int pageNum = 1;
    /**
     * Sent with each request as the number of entries per page.
     */
    private int pageSize = 10;

    /**
     * The flattened rows the adapter shows: header copies and group items, in display order.
     */
    private List<SubscriptionRecordEntity.DataBean.ListBean> recordList;
    /**
     * Item type of header rows; the pinned header decoration keeps rows of this type at the top.
     */
    public static final int HEAD_TYPE = 1;
    /**
     * Item type of ordinary subscription rows.
     */
    public static final int DATA_TYPE = 2;

    /**
     * Runs when a request fails. It closes the loading indicators, shows the message if it is not
     * empty, then rolls pageNum back: a failed request for page 4 returns it to 3, and a failed
     * refresh keeps it at 1.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        //网络请求不成功的提示
        smart_refreshlayout.finishRefresh();
        subscriptionRecordAdapter.loadMoreComplete();
        DialogUtil.getInstance().cancelProgressDialog();
        if (msg != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        //如果请求不成功，页数恢复原状
        pageNum = isRefresh ? 1 : pageNum - 1;
    }


    @Override
    protected void init() {
        // initData creates the adapter that initListener attaches load-more to, so it must run
        // first.
        initData();
        initListener();
        DialogUtil.getInstance().showProgressDialog(getContext());
        // The first request uses page 1 and a page size of 10.
        mPresenter.getMySubscribeColumn(getContext(), Integer.toString(pageNum), Integer.toString(pageSize));
    }

    private void initListener() {

        //刷新
        smart_refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 1, so the answer rebuilds recordList from scratch.
                isRefresh = true;
                pageNum = 1;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getMySubscribeColumn(getContext(), Integer.toString(pageNum), Integer.toString(pageSize));

            }
        });

        //加载更多
        subscriptionRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Raised before the request; toastShow lowers it again if the request fails.
                pageNum++;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getMySubscribeColumn(getContext(), Integer.toString(pageNum), Integer.toString(pageSize));


            }
        }, recyclerView);
    }

    private void initData() {
        if (mPresenter == null) {
            mPresenter = new SubRecordListPresenterImpl();
            mPresenter.attachView(this);
        }
        refresh_header.setPrimaryColors("transaction".equals("chance") ? -36352 : -14572545);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recordList = new ArrayList<>();
        subscriptionRecordAdapter = new SubMineRecordAdapter(recordList);
        subscriptionRecordAdapter.setNewData(recordList);
        // Rows whose item type is HEAD_TYPE stay pinned at the top while their group scrolls; the
        // divider is turned off.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(HEAD_TYPE).setDividerId(R.drawable.divider).enableDivider(false).create());
        recyclerView.setAdapter(subscriptionRecordAdapter);
        subscriptionRecordAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_available_coupons;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Handles a page of groups. The first page replaces recordList and later pages append to it;
     * the choice rests on pageNum, not on isRefresh.
     */
    @Override
    public void returnMySubscribeColumn(List<SubscriptionRecordEntity.DataBean> entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        smart_refreshlayout.finishRefresh();
        subscriptionRecordAdapter.loadMoreComplete();
        if (entity == null || entity.size() == 0) {
            // An empty first page clears the old rows and shows the empty view with its
            // add-subscription text; an empty later page only ends load-more.
            if (pageNum == 1) {
                recordList.clear();
                subscriptionRecordAdapter.notifyDataSetChanged();
                subscriptionRecordAdapter.setEmptyView(R.layout.empty_my_subrecord);
                // setEmptyView has just inflated the empty layout, so its text view can be looked
                // up here.
                TextView textView = (TextView) subscriptionRecordAdapter.getEmptyView().findViewById(R.id.tv_request_column);
                textView.setText(getString(R.string.add_subscribe));
                // findViewById on the text view matches the view's own id, so the listener goes on
                // that same text view.
                textView.findViewById(R.id.tv_request_column).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), InfoBusinessNoActivity.class);
                        startActivity(intent);
                    }
                });


            } else {
                subscriptionRecordAdapter.loadMoreEnd();
            }

        } else {
            if (pageNum == 1) {
                recordList.clear();
                // The same recordList object is refilled and then set again as the adapter's data.
                addData(entity);
                //替换对象
                subscriptionRecordAdapter.setNewData(recordList);
                // Turns load-more off when the first page does not fill the screen.
                subscriptionRecordAdapter.disableLoadMoreIfNotFullPage();
            } else {
                // The count is of groups, not of flattened rows: a page of 6 groups ends load-more
                // even if they make 30 rows.
                if (entity.size() < 10) {
                    subscriptionRecordAdapter.loadMoreEnd();
                }
                addData(entity);
                subscriptionRecordAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void returBeSubscribed(List<SubMineRecordListEntity.DataBean> entity) {

    }

    /**
     * Flattens groups into recordList, appending to what is already there. A group with three
     * items adds four rows: a header built from the first item plus the group's columnStatus, then
     * the items flagged first, middle and last. A group with a null or empty list adds nothing.
     */
    private void addData(List<SubscriptionRecordEntity.DataBean> entity) {
        for (int i = 0; i < entity.size(); i++) {
            SubscriptionRecordEntity.DataBean dataBean = entity.get(i);
            List<SubscriptionRecordEntity.DataBean.ListBean> listBeanList = dataBean.getList();

            if (listBeanList != null) {
                for (int j = 0; j < listBeanList.size(); j++) {
                    SubscriptionRecordEntity.DataBean.ListBean listBean = listBeanList.get(j);

                    if (j == 0) {
                        // The header is a new bean, so the first item still follows it as its own
                        // data row.
                        SubscriptionRecordEntity.DataBean.ListBean headBean = new SubscriptionRecordEntity.DataBean.ListBean();
                        headBean.setAuthor(listBean.getAuthor());
                        headBean.setAuthorName(listBean.getAuthorName());
                        headBean.setColumnName(listBean.getColumnName());
                        headBean.setColumnTitle(listBean.getColumnTitle());
                        headBean.setColumnId(listBean.getColumnId());
                        headBean.setColumnStatus(dataBean.getColumnStatus());
                        headBean.setLastDate(listBean.getLastDate());
                        headBean.setItemType(HEAD_TYPE);
                        recordList.add(headBean);

                    }

                    // In a single-item group, that item gets both lastItem and firstItem set to
                    // true.
                    if (j == listBeanList.size() - 1) {
                        listBean.setLastItem(true);
                    } else {
                        listBean.setLastItem(false);

                    }
                    if (j == 0) {
                        listBean.setFirstItem(true);
                    } else {
                        listBean.setFirstItem(false);

                    }
                    // Marks real items so the pinned decoration does not treat them as headers.
                    listBean.setItemType(DATA_TYPE);

                    recordList.add(listBean);
                }
            }
        }
    }

}
