/*
 * Shows the paged list of expired coupons, requested from the presenter with type "overdue", with
 * pull-to-refresh, load-more and a subscribe dialog for each row. Refresh, load-more and a
 * WorkCouponEvent with isRefresh set call getCouponList. The isRefresh and pageNum fields tell
 * returnCouponList whether to replace or append, and tell toastShow how to roll the page back. It
 * reuses the available-coupons layout and adapter class, with adapter type 3. initData must run
 * before initListener, because the listeners go on the adapter it creates.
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

public class ExpiredCouponsFragment extends BaseFragment<CouponContract.CouponPresenter> implements CouponContract.CouponView {


    /**
     * True for a refresh request, false for load-more; read when the answer or an error arrives.
     */
    private boolean isRefresh = true;
    /**
     * Page last requested; raised before each load-more and reset to 1 on refresh.
     */
    private int pageNum = 1;
    private static final int EXPIRED_COUPON = 3;

    private int totalPageNum=1;

    @BindView(R.id.smart_refreshlayout)
    SmartRefreshLayout smart_refreshlayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_header)
    BallPulseHeader refresh_header;

    private AvailableCouponsAdapter expiredAdapter;
    /**
     * Backing list handed to the adapter at creation; cleared before a refreshed page is set.
     */
    private List<CouponsEntity.DataBean> availableList;
    private SubscripeCouponDialog subscripeCouponDialog;


    /**
     * Runs when a request fails. It closes the refresh header, the load-more state and the
     * progress dialog, shows the message if there is one, then undoes the page step. A failed
     * load-more for page 2 sets pageNum back to 1, so the next attempt asks for page 2 again.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        //网络请求不成功的提示
        smart_refreshlayout.finishRefresh();
        expiredAdapter.loadMoreComplete();
        DialogUtil.getInstance().cancelProgressDialog();
        if (msg != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        //如果请求不成功，页数恢复原状
        pageNum = isRefresh ? 1 : pageNum - 1;
    }


    @Override
    protected void init() {
        refresh_header.setPrimaryColors("transaction".equals("chance") ? -36352 : -14572545);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        initListener();
        // Marks the first load as a refresh so its answer replaces the empty list.
        isRefresh = true;
        DialogUtil.getInstance().showProgressDialog(getContext());
        mPresenter.getCouponList(getContext(), "overdue", Integer.toString(pageNum));
    }

    /**
     * With no thread mode set, this is called on the posting thread; it restarts from page 1
     * without showing the progress dialog.
     */
    @Subscribe
    public void onEventMainThread(WorkCouponEvent event) {
        if (event.isRefresh) {
            isRefresh = true;
            pageNum = 1;
            mPresenter.getCouponList(getContext(), "overdue", Integer.toString(pageNum));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus from holding and calling this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    private void initData() {
        // The presenter is built here only if the base class left it null; it must exist before
        // init sends the first request.
        if (mPresenter == null) {
            mPresenter = new CouponPresenterImpl();
            mPresenter.attachView(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        availableList = new ArrayList<>();
        expiredAdapter = new AvailableCouponsAdapter(availableList);
        // The shared adapter class gets type 3 here; the available list passes 1.
        expiredAdapter.setType(3);
        expiredAdapter.setmContext(getContext());
        expiredAdapter.setNewData(availableList);
        recyclerView.setAdapter(expiredAdapter);
        expiredAdapter.notifyDataSetChanged();
        // One dialog instance is reused for every row.
        subscripeCouponDialog = new SubscripeCouponDialog(getContext());
    }

    private void initListener() {
        //刷新
        smart_refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 1 and tells returnCouponList to replace the rows.
                isRefresh = true;
                pageNum = 1;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getCouponList(getContext(), "overdue", Integer.toString(pageNum));

            }
        });

        //加载更多
        expiredAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Raised before the request; toastShow takes it back if the request fails.
                pageNum++;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getCouponList(getContext(), "overdue", Integer.toString(pageNum));

            }
        }, recyclerView);

        //订阅
        expiredAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_subsription) {
                    //订阅
                    List<CouponsEntity.DataBean> dataBeanList = expiredAdapter.getData();
                    // No new coupon is set while the dialog is already open.
                    if (!subscripeCouponDialog.isShowing()) {

                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // The dialog receives the tapped coupon with type 2.
                            subscripeCouponDialog.setDataBean(dataBeanList.get(position), 2);
                            subscripeCouponDialog.show();
                        }
                    }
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
     * Runs when a request succeeds. It closes all loading indicators, then replaces the rows on a
     * refresh or appends them on load-more. Finally it decides from the page size whether paging
     * goes on.
     */
    @Override
    public void returnCouponList(List<CouponsEntity.DataBean> entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        smart_refreshlayout.finishRefresh();
        expiredAdapter.loadMoreComplete();

        if (entity != null) {
            if (isRefresh) {
                // An empty first page sets the empty view and removes rows already shown.
                if (pageNum == 1 && entity.size() == 0) {
                    // This is the initial empty view
                    expiredAdapter.setEmptyView(R.layout.empty_coupons);
                    expiredAdapter.setNewData(entity);
                } else {
                    availableList.clear();
                    // The received list becomes the adapter's data.
                    expiredAdapter.setNewData(entity);
                    expiredAdapter.notifyDataSetChanged();
                }
            } else {
                expiredAdapter.addData(entity);
                expiredAdapter.notifyDataSetChanged();
            }
            // 10 or more rows keep load-more on. Fewer, for example 4 on page 3, mark the end,
            // turn load-more off and add one end-of-list footer after clearing the old ones.
            if (entity.size() >= 10) {
                expiredAdapter.removeAllFooterView();
                expiredAdapter.loadMoreComplete();

            } else {
                expiredAdapter.loadMoreEnd();
                expiredAdapter.removeAllFooterView();
                expiredAdapter.setEnableLoadMore(false);
                expiredAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footview_coupon, null));
            }
        } else {
            // Unlike the available list, a null answer shows the empty view on load-more as well
            // as on refresh.
            expiredAdapter.setEmptyView(R.layout.empty_coupons);
        }

    }
}
