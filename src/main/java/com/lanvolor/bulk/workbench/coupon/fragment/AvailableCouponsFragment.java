/*
 * Shows the paged list of available coupons, requested from the presenter with type "available"
 * and a page number, with pull-to-refresh, load-more and a subscribe dialog for each row. Refresh,
 * load-more and a WorkCouponEvent with isRefresh set all call getCouponList. The shared isRefresh
 * and pageNum fields record which kind of request is pending, and returnCouponList or toastShow
 * read them when the answer comes back. initData must run before initListener, because the
 * listeners are attached to the adapter that initData creates. The fragment registers on the
 * default EventBus in init and unregisters in onDestroy.
 */
package com.lanvolor.bulk.workbench.coupon.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfoBusinessNoActivity;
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

public class AvailableCouponsFragment extends BaseFragment<CouponContract.CouponPresenter> implements CouponContract.CouponView {


    /**
     * Passed to the subscribe dialog together with the tapped coupon.
     */
    private static final int AVAILABLE_COUPON = 1;

    /**
     * True while the pending request is a refresh from page one, false while it is a load-more; it
     * decides whether results replace or extend the list and how a failure rolls pageNum back.
     */
    private boolean isRefresh = true;
    /**
     * Page last requested, sent as a string; starts at 1, is reset to 1 by a refresh and is raised
     * before each load-more request.
     */
    private int pageNum = 1;
    private int totalNum=10;

    @BindView(R.id.smart_refreshlayout)
    SmartRefreshLayout smart_refreshlayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_header)
    BallPulseHeader refresh_header;

    private AvailableCouponsAdapter availableAdapter;
    /**
     * Backing list given to the adapter at creation; a refresh clears it before new data is set.
     */
    private List<CouponsEntity.DataBean> availableList;

    /**
     * Created once in initData and reused for every row, so only one subscribe dialog is open at a
     * time.
     */
    private SubscripeCouponDialog subscripeCouponDialog;


    /**
     * Runs when a request fails. It ends the refresh header, the load-more state and the progress
     * dialog so the UI is not left waiting, then undoes the page step. For example, if load-more
     * for page 3 fails, pageNum goes back to 2 and the next load-more asks for page 3 again; a
     * failed refresh leaves it at 1.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        //网络请求不成功的提示
        smart_refreshlayout.finishRefresh();
        availableAdapter.loadMoreComplete();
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
        // Paired with unregister in onDestroy; from here on, posted WorkCouponEvents reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // initData must come first: it creates the presenter if none is set and the adapter that
        // initListener attaches its listeners to.
        initData();
        initListener();
        DialogUtil.getInstance().showProgressDialog(getContext());
        // First load asks for page 1 while isRefresh still holds its initial true, so the answer
        // replaces the list.
        mPresenter.getCouponList(getContext(), "available", Integer.toString(pageNum));
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posts the event. Unlike a
     * pull-to-refresh, it shows no progress dialog before the request.
     */
    @Subscribe
    public void onEventMainThread(WorkCouponEvent event) {
        //刷新数据
        if (event.isRefresh){
            isRefresh = true;
            pageNum=1;
            mPresenter.getCouponList(getContext(), "available", Integer.toString(pageNum));
        }
    }


    private void initData() {
        // The presenter is built here only when the base class has not supplied one; it must exist
        // before init sends the first request.
        if (mPresenter == null) {
            mPresenter = new CouponPresenterImpl();
            mPresenter.attachView(this);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        availableList = new ArrayList<>();
        availableAdapter = new AvailableCouponsAdapter(availableList);
        availableAdapter.setNewData(availableList);
        // The same adapter class serves the expired list with type 3; here it gets 1.
        availableAdapter.setType(1);
        availableAdapter.setmContext(getContext());
        recyclerView.setAdapter(availableAdapter);
        availableAdapter.notifyDataSetChanged();

        subscripeCouponDialog = new SubscripeCouponDialog(getContext());

    }

    /**注销事件总线*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus keeps a reference to the destroyed fragment and goes
        // on calling it.
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        //刷新
        smart_refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page one, and the flag tells returnCouponList to
                // replace the rows rather than append.
                isRefresh = true;
                pageNum = 1;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getCouponList(getContext(), "available", Integer.toString(pageNum));

            }
        });

        //加载更多
        availableAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // The page is raised before the request; toastShow subtracts one again if the
                // request fails.
                pageNum++;
                DialogUtil.getInstance().showProgressDialog(getContext());
                mPresenter.getCouponList(getContext(), "available", Integer.toString(pageNum));
            }
        }, recyclerView);

        //详情
        availableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), InfoBusinessNoActivity.class);
                // Every row opens the same tab index 2; the tapped position is not passed on.
                intent.putExtra("tabPosition",2);
                startActivity(intent);
            }
        });


        //订阅
        availableAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's subscribe area open the dialog; other child clicks are
                // ignored.
                if (view.getId() == R.id.rl_subsription) {
                    //订阅
                    List<CouponsEntity.DataBean> dataBeanList = availableAdapter.getData();
                    // A tap is ignored while the shared dialog is open, so it cannot swap the
                    // coupon being shown.
                    if (!subscripeCouponDialog.isShowing()) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // position indexes the adapter's current data, which holds the coupons
                            // shown.
                            subscripeCouponDialog.setDataBean(dataBeanList.get(position), AVAILABLE_COUPON);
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
     * Runs when a request succeeds. It first closes the progress dialog, the refresh header and
     * the load-more state. Then it uses isRefresh to replace or append the rows. Last, it uses the
     * page size to decide whether more pages exist.
     */
    @Override
    public void returnCouponList(List<CouponsEntity.DataBean> entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        smart_refreshlayout.finishRefresh();
        availableAdapter.loadMoreComplete();
        if (entity != null) {
            if (isRefresh) {
                // An empty first page replaces the rows already shown and sets the empty view.
                if (pageNum == 1 && entity.size() == 0) {
                    // This is the initial empty view
                    availableAdapter.setNewData(entity);
                    availableAdapter.setEmptyView(R.layout.empty_coupons);
                } else {
                    availableList.clear();
                    // setNewData gives the adapter the received list as its data, so only this
                    // page is shown.
                    availableAdapter.setNewData(entity);
                    availableAdapter.notifyDataSetChanged();
                }
            } else {
                // Load-more appends the page after the rows already shown.
                availableAdapter.addData(entity);
                availableAdapter.notifyDataSetChanged();
            }
            //每次请求10条数据，当请求回来的数据不满10条时，就不再加载更多
            if (entity.size()>=10){
                // Footers are removed first, so a full page after a short one leaves no
                // end-of-list footer, and a short page ends up with a single footer.
                availableAdapter.removeAllFooterView();
                availableAdapter.loadMoreComplete();
            }else {
                availableAdapter.loadMoreEnd();
                availableAdapter.removeAllFooterView();
                availableAdapter.setEnableLoadMore(false);
                availableAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footview_coupon, null));
            }

        } else {
            // A null answer on load-more leaves the rows as they are; only a refresh shows the
            // empty view.
            if (isRefresh) {
                availableAdapter.setEmptyView(R.layout.empty_coupons);
            }
        }
    }
}
