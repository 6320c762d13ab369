/*
 * Shows used coupons in a paged list with pull-to-refresh and load-more. init registers for
 * EventBus, builds the adapter and listeners, then requests page 1 of "used" coupons. The refresh,
 * load-more and WorkCouponEvent paths also request by page, sharing isRefresh and pageNum. The
 * presenter replies through returnCouponList or toastShow. Tapping the subscription area of a row
 * opens the reusable subscription dialog for that coupon.
 */
package com.lanvolor.bulk.workbench.coupon.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.coupon.adapter.AvailableCouponsAdapter;
import com.lanvolor.bulk.workbench.coupon.contract.CouponContract;
import com.lanvolor.bulk.workbench.coupon.contract.impl.CouponPresenterImpl;
import com.lanvolor.bulk.workbench.coupon.dialog.SubscripeCouponDialog;
import com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity;
import com.lanvolor.bulk.workbench.coupon.event.WorkCouponEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已使用的优惠券
 */


public class UsedCouponsFragment extends BaseFragment<CouponContract.CouponPresenter> implements CouponContract.CouponView {


    private AvailableCouponsAdapter usedCouponsAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private  boolean isRefresh =true;
    private int pageNum =1;
    private int totalPageNum = 1 ;
    /**
     * Passed to the adapter's setType to select the used-coupon mode.
     */
    private final static  int USED_COUPONS = 2;

    @BindView(R.id.smart_refreshlayout)
    SmartRefreshLayout smart_refreshlayout;

    @BindView(R.id.refresh_header)
    BallPulseHeader refresh_header;
    private List<CouponsEntity.DataBean> availableList;
    private SubscripeCouponDialog subscripeCouponDialog;

    @Override
    public void toastShow(@NonNull String s) {
        smart_refreshlayout.finishRefresh();
        usedCouponsAdapter.loadMoreComplete();
        DialogUtil.getInstance().cancelProgressDialog();
        if (s != null && !TextUtils.isEmpty(s)) {
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        }
        // Undoes the page step: a failed load-more moves back one page, and a failed refresh stays
        // on 1.
        pageNum = isRefresh ? 1 : pageNum - 1;
    }

    @Override
    protected void init() {

        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);



        //设置刷新头样式
        String indexApp ="transaction";
        // indexApp is a fixed literal, so this always picks 0xff21a3ff.
        refresh_header.setPrimaryColors(indexApp.equals("chance") ? 0xffff7200 : 0xff21a3ff);
        initData();
        initListener();


        DialogUtil.getInstance().showProgressDialog(getContext());
        mPresenter.getCouponList(getContext(),"used",Integer.toString(pageNum));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this );
    }

    @Subscribe
    public  void  onEventMainThread(WorkCouponEvent event) {
        // A refresh driven by an event reloads page 1 without showing the progress dialog that the
        // other request paths show.
        if (event.isRefresh  ) {
            isRefresh = true;
            pageNum = 1;
            mPresenter.getCouponList(getContext(),"used",Integer.toString(pageNum));

        }
    }




    private void initData() {
        if (mPresenter == null) {
            mPresenter = new CouponPresenterImpl();
            mPresenter.attachView(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        availableList = new ArrayList<>();
        usedCouponsAdapter = new AvailableCouponsAdapter(availableList);
        // The type is set before the adapter is attached to the list.
        usedCouponsAdapter.setType(USED_COUPONS);
        usedCouponsAdapter.setNewData(availableList);
        usedCouponsAdapter.setmContext(getContext());
        recyclerView.setAdapter(usedCouponsAdapter);
        usedCouponsAdapter.notifyDataSetChanged();
        // One dialog is created here and reused for every tap.
        subscripeCouponDialog = new SubscripeCouponDialog(getContext());

    }

    private void initListener() {

        smart_refreshlayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                pageNum = 1;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getCouponList(getContext(),"used",Integer.toString(pageNum));

            }
        });
        usedCouponsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {//加载
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                pageNum++;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getCouponList(getContext(),"used",Integer.toString(pageNum));

            }
        }, recyclerView);

        usedCouponsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {


                    case R.id.rl_subsription:
                        List<CouponsEntity.DataBean> dataBeanList = usedCouponsAdapter.getData();
                        // The dialog opens only when it is not already showing and the adapter
                        // holds data. The coupon at the tapped position is passed to setDataBean.
                        if (!(subscripeCouponDialog.isShowing())
                               && dataBeanList != null && dataBeanList.size() >0) {
                            subscripeCouponDialog.setDataBean( usedCouponsAdapter.getData().get(position),3);//弹出订阅窗口
                            subscripeCouponDialog.show();
                        }


                        break;

                }
            }

        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_available_coupons;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * A null result shows the empty view only during a refresh. A refresh that returns nothing for
     * page 1 shows the empty view, and any other refresh replaces the data. A load-more appends
     * the new data instead.
     */
    @Override
    public void returnCouponList(List<CouponsEntity.DataBean> entity) {

        DialogUtil.getInstance().cancelProgressDialog();
        smart_refreshlayout.finishRefresh();
        usedCouponsAdapter.loadMoreComplete();
        if (entity != null) {

            if (isRefresh) {
                if (pageNum == 1 && entity.size() == 0) {
                    usedCouponsAdapter.setEmptyView(R.layout.empty_coupons);
                    usedCouponsAdapter.setNewData(entity);
                } else {
                    availableList.clear();
                    usedCouponsAdapter.setNewData(entity);
                    usedCouponsAdapter.notifyDataSetChanged();
                }
            } else {
                usedCouponsAdapter.addData(entity);
                usedCouponsAdapter.notifyDataSetChanged();
            }

            // A page of 10 or more keeps load-more open. A shorter page ends load-more, disables
            // it and adds the end-of-list footer. For example, page 3 returning 4 coupons adds the
            // footer and stops further loading.
            if (entity.size() >= 10) {
                // Footers are removed in both branches so the end-of-list footer is never stacked
                // twice.
                usedCouponsAdapter.removeAllFooterView();
                usedCouponsAdapter.loadMoreComplete();
            } else {
                usedCouponsAdapter.loadMoreEnd();
                usedCouponsAdapter.removeAllFooterView();
                usedCouponsAdapter.setEnableLoadMore(false);
                usedCouponsAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footview_coupon, null));
            }
        } else {
            if(isRefresh){

                usedCouponsAdapter.setEmptyView(R.layout.empty_coupons);
            }

        }
    }


}
