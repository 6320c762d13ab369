/*
 * Shows a paged list of subscription records, grouped by column under headers that stay pinned
 * while scrolling. init builds the adapter and listeners and then requests page 1.
 * Pull-to-refresh, load-more and the empty view's retry button each set isRefresh and pageNum and
 * then call getBeSubscribed. The presenter answers through returBeSubscribed on success or
 * toastShow on failure, and both read that shared paging state. addData flattens each response
 * into recordList, the one list the adapter shows, made of header rows and record rows.
 */
package com.lanvolor.bulk.workbench.coupon.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.coupon.adapter.BesubscribedRecordAdapter;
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

/**
 * 被订阅记录
 */


public class SubscripetionMineFragment extends BaseFragment<SubRecordListContract.SubRecordListPresenter> implements SubRecordListContract.SubRecordListView {

    /**
     * addData stamps these item types on every row. HEAD_TYPE is also handed to
     * PinnedHeaderItemDecoration, so rows of that type are the ones that pin.
     */
    public static final int HEAD_TYPE =1;
    public static final int DATA_TYPE =2;

    @BindView(R.id.refresh_header)
    BallPulseHeader refresh_header;

    @BindView(R.id.smart_refreshlayout)
    SmartRefreshLayout smart_refreshlayout;

    @BindView(R.id.recycler_view)
     RecyclerView recyclerView;
    private BesubscribedRecordAdapter subscriptionRecordAdapter;
    /**
     * True when the pending request is a refresh and false for load-more. toastShow reads it to
     * decide how to undo the page step.
     */
    private  boolean isRefresh =true;
    /**
     * A 1-based page sent with each request. returBeSubscribed reads it to choose between
     * replacing the list (page 1) and appending to it.
     */
    private int pageNum =1;
    /**
     * returBeSubscribed tests a literal 10 rather than this field, so the two must change
     * together.
     */
    private int pageSize = 10;
    /**
     * Holds header and record rows in display order and is rebuilt by addData.
     */
    private List<SubMineRecordListEntity.DataBean.CmsSubscribeMeRecordVosBean> recordList ;


    /**
     * The failure path stops the refresh animation, the load-more spinner and the progress dialog,
     * and shows the message only if it is non-empty. It then rolls the page back: a failed
     * load-more of page 3 leaves pageNum at 2, so the next load-more asks for page 3 again. A
     * failed refresh stays on 1.
     */
    @Override
    public void toastShow(@NonNull String s) {
        smart_refreshlayout.finishRefresh();
        subscriptionRecordAdapter.loadMoreComplete();
        DialogUtil.getInstance().cancelProgressDialog();
        if (s != null && !TextUtils.isEmpty(s)) {
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        }
        pageNum = isRefresh ? 1 : pageNum - 1;
    }

    @Override
    protected void init() {
        // initData must run first because initListener attaches to the adapter that initData
        // creates.
        initData();
        initListener();
        // The first load does not go through the refresh listener, so it shows the progress dialog
        // itself and relies on pageNum's initial value of 1.
        DialogUtil.getInstance().showProgressDialog(getContext());
        mPresenter.getBeSubscribed(getContext(), Integer.toString(pageNum), Integer.toString(pageSize));
    }

    private void initListener() {
        smart_refreshlayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                pageNum = 1;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getBeSubscribed(getContext(), Integer.toString(pageNum), Integer.toString(pageSize));
            }
        });
        subscriptionRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {//加载
            @Override
            public void onLoadMoreRequested() {
                // pageNum is increased before the request; toastShow decreases it again if the
                // request fails.
                isRefresh = false;
                pageNum++;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getBeSubscribed(getContext(), Integer.toString(pageNum), Integer.toString(pageSize));
            }
        }, recyclerView);



    }


    private void initData() {
        // A presenter is built and attached here only if none exists, so the view callbacks reach
        // this fragment.
        if (mPresenter == null) {
            mPresenter = new SubRecordListPresenterImpl();
            mPresenter.attachView(this);
        }

        //设置刷新头样式
        String indexApp = "transaction";
        // indexApp is a fixed literal, so this always picks 0xff21a3ff.
        refresh_header.setPrimaryColors(indexApp.equals("chance") ? 0xffff7200 : 0xff21a3ff);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recordList = new ArrayList<>();
        subscriptionRecordAdapter = new BesubscribedRecordAdapter( recordList);
        subscriptionRecordAdapter.setNewData(recordList);

        // Pins rows of HEAD_TYPE, with the divider turned off.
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

    @Override
    public void returnMySubscribeColumn(List<SubscriptionRecordEntity.DataBean> entity) {

    }

    /**
     * entity holds groups, and each group carries its own record list. On page 1 a non-empty
     * result replaces recordList, while on later pages it is appended. An empty or null result
     * clears the list and shows the empty view on page 1; on later pages it only ends load-more.
     */
    @Override
    public void returBeSubscribed(List<SubMineRecordListEntity.DataBean> entity) {

        DialogUtil.getInstance().cancelProgressDialog();
        smart_refreshlayout.finishRefresh();
        subscriptionRecordAdapter.loadMoreComplete();
        if (entity != null && entity.size() !=0) {

            if (pageNum == 1 ) {
                recordList.clear();
                addData(entity);
                subscriptionRecordAdapter.setNewData(recordList);
                // On page 1 load-more is turned off when the first page does not fill the list.
                subscriptionRecordAdapter.disableLoadMoreIfNotFullPage();

            } else {

                // The size counts groups, not flattened rows. For example, 7 groups on page 2 end
                // load-more, yet those 7 groups are still appended.
                if (entity.size() < 10) {
                    subscriptionRecordAdapter.loadMoreEnd();
                }
                addData(entity);
                subscriptionRecordAdapter.notifyDataSetChanged();
            }

        } else {
            if (pageNum == 1) {
                recordList.clear();

                subscriptionRecordAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                subscriptionRecordAdapter.loadMoreEnd();
            }
        }

    }

    private void showEmptyView() {
        // Retry restarts as a refresh from page 1, with the same flow as pull-to-refresh.
        subscriptionRecordAdapter.setEmptyView(R.layout.load_empty );
        subscriptionRecordAdapter.getEmptyView().findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().showProgressDialog(getContext());
                isRefresh = true;
                pageNum = 1;
                mPresenter.getBeSubscribed(getContext(), Integer.toString(pageNum), Integer.toString(pageSize));

            }
        });
    }

    // 每组记录前插入一个分组头，并标记组内首尾项
    private void addData(List<SubMineRecordListEntity.DataBean> entity) {

            for(int i = 0;i<entity.size();i++){
                SubMineRecordListEntity.DataBean dataBean = entity.get(i);
                List<SubMineRecordListEntity.DataBean.CmsSubscribeMeRecordVosBean> listBeanList = dataBean.getCmsSubscribeMeRecordVos();

                // A group whose list is null is skipped, and one with an empty list adds no rows.
                // A group of 3 records yields 4 rows: header, first record, middle record, last
                // record.
                if(listBeanList!=null){
                    for(int j =0;j<listBeanList.size();j++){
                        SubMineRecordListEntity.DataBean.CmsSubscribeMeRecordVosBean listBean =  listBeanList.get(j);
                        if(j==0){

                            // The header is a new bean that copies only the column and author
                            // fields, so the first record still appears as its own data row below
                            // it.
                            SubMineRecordListEntity.DataBean.CmsSubscribeMeRecordVosBean headBean = new SubMineRecordListEntity.DataBean.CmsSubscribeMeRecordVosBean();
                            headBean.setAuthor(listBean.getAuthor());
                            headBean.setAuthorName(listBean.getAuthorName());
                            headBean.setColumnName(listBean.getColumnName());
                            headBean.setColumnTitle(listBean.getColumnTitle());
                            headBean.setColumnId(listBean.getColumnId());
                            headBean.setColumnStatus(listBean.getColumnStatus());
                            headBean.setLastDate(listBean.getLastDate());

                            headBean.setItemType(HEAD_TYPE);
                            recordList.add(headBean);

                        }


                        if(j == listBeanList.size()-1){
                            listBean.setLastItem(true);
                        }else {
                            listBean.setLastItem(false);
                        }

                        if(j==0){
                            listBean.setFirstItem(true);

                        }else {
                            listBean.setFirstItem(false);
                        }
                        listBean.setItemType(DATA_TYPE);
                        recordList.add(listBean);

                    }


                }
            }
        }

}
