/*
 * Shows a paged list of the user's trades that can be filtered by category, delivery date and
 * delivery place. init registers for events, builds the list, attaches a presenter if none exists,
 * and requests the filter options and page 1. The filter pop-ups post MyAttentionEvent with
 * typeFlag "3", a flag naming the filter and the chosen index. The handler stores that filter and
 * reloads from page 1. pageNum is shared: refresh, filter changes and refresh events reset it to
 * 1, load-more increments it, and the presenter callbacks read it to replace, append or roll back.
 * Tapping a row opens its detail screen, and on return that order's status is fetched again and
 * patched into the row.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.HangBillEntity;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.lanvolor.bulk.fasttransfer.adapter.EnsureTradeAdapter;
import com.lanvolor.bulk.fasttransfer.contract.MyEnsureTradeContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.MyEnsureTradePresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.FilterEntity;
import com.lanvolor.bulk.fasttransfer.entity.MyEnsureTradeEntity;
import com.lanvolor.bulk.fasttransfer.event.MyAttentionEvent;
import com.lanvolor.bulk.fasttransfer.event.MyEnsureTradeEvent;
import com.lanvolor.bulk.fasttransfer.ui.view.FilterChoosePopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/fasttransfer/myEnsureTradeActivity")
public class EnsureTradeActivity extends BaseActivity<MyEnsureTradeContract.IMyEnsureTradePresenter> implements MyEnsureTradeContract.IMyEnsureTradeView {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_choose_product_name)
    TextView tvChooseName;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;
    @BindView(R.id.iv_brand_Flag)
    ImageView ivBrand;
    @BindView(R.id.iv_date_flag)
    ImageView ivDate;
    @BindView(R.id.iv_place_flag)
    ImageView ivPlace;


    private FilterChoosePopWindow categoryPop;
    private FilterChoosePopWindow deliveryDatePop;
    private FilterChoosePopWindow deliveryPlacePop;

    /**
     * The list handed to the adapter. Page 1 clears and refills this same object rather than
     * replacing it.
     */
    private ArrayList<MyEnsureTradeEntity.DataBean> dataBeenList;
    private EnsureTradeAdapter listAdapter;

    /**
     * Every query asks for 10 rows; pageNum is 1-based.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Filter values sent with each query; "no limit" clears them. categoryId holds the chosen
     * entry's id, while the date and place fields hold the chosen entry's display text.
     */
    private String categoryId = "";
    private String deliveryDateStr = "";
    private String deliveryPlace = "";

    /**
     * Remember which row opened the detail screen, so onActivityResult can re-fetch that order and
     * update that row only.
     */
    private int mPosition;
    private String mOrderId;

    /**
     * Options for the three pop-ups, filled by setFilterData. Index 0 of each is the "no limit"
     * entry. Event positions index straight into these lists.
     */
    private List<FilterEntity> categoryList = new ArrayList<>();
    private List<FilterEntity> deliveryDateList = new ArrayList<>();
    private List<FilterEntity> deliveryPlaceList = new ArrayList<>();


    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
        initListener();
        // A presenter is created and attached only when the base class has not already provided
        // one.
        if (mPresenter == null) {
            mPresenter = new MyEnsureTradePresenterImpl();
            mPresenter.attachView(this);
        }
        // The filter request and the first list request are both sent here; nothing orders their
        // responses.
        onFilterDataRequest();
        pageNum = 1;
        onRequestData();
    }

    @Subscribe
    public void onMessageEvent(MyEnsureTradeEvent event) {
        // Only events with isRefresh set reload, and they always go back to page 1.
        if (event.isRefresh) {
            pageNum = 1;
            onRequestData();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_ensure_trade;
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // Ends both the refresh and load-more spinners as well as the progress dialog, so a
        // failure message does not leave them running.
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        listAdapter.loadMoreComplete();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.bldz_my_ensure_trade));
        dataBeenList = new ArrayList<>();
        refreshHeader.setPrimaryColors(ContextCompat.getColor(this, R.color.bluea1));
        listAdapter = new EnsureTradeAdapter(dataBeenList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);
    }

    private void onRequestData() {
        mPresenter.queryMyOrderList(categoryId, deliveryDateStr, deliveryPlace, pageNum, pageSize);
    }

    private void onFilterDataRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Filter options are requested with isFollow set to "0".
            jsonObject.put("isFollow", "0");
            mPresenter.requestFilterData(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        // The load-more footer starts in its ended state before the first page arrives.
        listAdapter.loadMoreEnd();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads from page 1 with the current filters.
                pageNum = 1;
                onRequestData();
            }
        });
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; returnDataError steps it back if the page fails.
                pageNum++;
                onRequestData();
            }
        }, recyclerView);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check skips a tap whose position no longer exists in the backing
                // list.
                if (dataBeenList != null && dataBeenList.size() > position) {
                    MyEnsureTradeEntity.DataBean dataBean = dataBeenList.get(position);
                    if (dataBean != null) {
                        String orderId = dataBean.getOrderId();
                        mPosition = position;
                        mOrderId = orderId;
                        // Opens the detail screen with request code 0x1111, which onActivityResult
                        // matches. The row's bondType goes along with the order id.
                        ARouter.getInstance().build("/fasttransfer/transactionDetailsActivity").withString("orderId", orderId).withString("bondType", dataBean.bondType).greenChannel().navigation(EnsureTradeActivity.this, 0x1111);
                    }

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so returning from detail by any path, including back,
        // re-fetches the order.
        if (requestCode == 0x1111) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Uses the id of the row tapped last, stored in the item click handler.
                jsonObject.put("orderId", mOrderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestUtils.createPostRequesterWithToken(Url.Commerce.DETAIL_ORDER, jsonObject).getJSONObjectObservable()
                    .map(ResponseUtils.jsonAsObjectByMap(HangBillEntity.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BldzObserver<HangBillEntity>() {
                        @Override
                        public void onNext(HangBillEntity e) {
                            // The stored position is checked against the current size, because the
                            // list may have been reloaded while the detail screen was open. Only
                            // orderStatus is changed, and then the whole list is redrawn.
                            if (mPosition < dataBeenList.size()) {
                                dataBeenList.get(mPosition).setOrderStatus(e.orderStatus);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * 关闭已经打开的pop
     */
    private void closeOpenPopWindow() {
        // At most one pop-up is dismissed, the first one found showing. Each opener calls this
        // first, so normally only one is open at a time.
        if (categoryPop != null && categoryPop.isShowing()) {
            categoryPop.dismiss();
        } else if (deliveryDatePop != null && deliveryDatePop.isShowing()) {
            deliveryDatePop.dismiss();
        } else if (deliveryPlacePop != null && deliveryPlacePop.isShowing()) {
            deliveryPlacePop.dismiss();
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_choose_product_name, R.id.tv_choose_date, R.id.tv_choose_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_product_name:
                // Created with typeFlag "3" and flag "1" to match the event handler. Later taps
                // pass the category list in again, because it may have been filled after the
                // pop-up was built.
                if (categoryPop == null) {
                    categoryPop = new FilterChoosePopWindow(this, categoryList, "3", "1");
                    categoryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivBrand.setVisibility(View.GONE);
                        }
                    });
                } else {
                    categoryPop.setDataList(categoryList);
                }
                // Tapping the same label while its pop-up is open closes it. Otherwise any other
                // open pop-up is closed first and the arrow icon is shown, and the dismiss
                // listener hides it again.
                if (categoryPop.isShowing()) {
                    categoryPop.dismiss();
                } else {
                    closeOpenPopWindow();
                    categoryPop.showAsDropDown(rlLayout);
                    ivBrand.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_choose_date:
                if (deliveryDatePop == null) {
                    deliveryDatePop = new FilterChoosePopWindow(this, deliveryDateList, "3", "2");
                    deliveryDatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivDate.setVisibility(View.GONE);
                        }
                    });
                } else {
                    deliveryDatePop.setDataList(deliveryDateList);
                }
                if (deliveryDatePop.isShowing()) {
                    deliveryDatePop.dismiss();
                } else {
                    closeOpenPopWindow();
                    deliveryDatePop.showAsDropDown(rlLayout);
                    ivDate.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_choose_address:
                if (deliveryPlacePop == null) {
                    // Unlike the other two, this pop-up is given its list only when it is created;
                    // later taps reuse it as it is.
                    deliveryPlacePop = new FilterChoosePopWindow(this, deliveryPlaceList, "3", "3");
                    deliveryPlacePop.setDataList(deliveryPlaceList);
                    deliveryPlacePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivPlace.setVisibility(View.GONE);
                        }
                    });
                }
                if (deliveryPlacePop.isShowing()) {
                    deliveryPlacePop.dismiss();
                } else {
                    closeOpenPopWindow();
                    deliveryPlacePop.showAsDropDown(rlLayout);
                    ivPlace.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(MyAttentionEvent event) {
        // typeFlag "3" marks events from this screen's pop-ups. flag "1", "2" or "3" picks
        // category, date or place, and position indexes that filter's list.
        if (TextUtils.equals(event.typeFlag, "3")) {//我的成交条件选择
            if (TextUtils.equals(event.flag, "1")) {//什么品类
                // "No limit" is detected by its display text. For example, picking index 0 matches
                // no_limit and clears categoryId, so the next query has no category filter.
                // Picking index 2 stores that entry's dataId instead.
                if (TextUtils.equals(getString(R.string.no_limit), categoryList.get(event.position).dataName)) {//不限
                    categoryId = "";
                } else {
                    categoryId = categoryList.get(event.position).dataId;
                }
                tvChooseName.setText(categoryList.get(event.position).dataName);
            } else if (TextUtils.equals(event.flag, "2")) {//交收日期
                if (TextUtils.equals(getString(R.string.no_limit), deliveryDateList.get(event.position).dataName)) {//不限
                    deliveryDateStr = "";
                } else {
                    deliveryDateStr = deliveryDateList.get(event.position).dataName;
                }
                tvChooseDate.setText(deliveryDateList.get(event.position).dataName);
            } else if (TextUtils.equals(event.flag, "3")) {//交易地点
                if (TextUtils.equals(getString(R.string.no_limit), deliveryPlaceList.get(event.position).dataName)) {//不限
                    deliveryPlace = "";
                } else {
                    deliveryPlace = deliveryPlaceList.get(event.position).dataName;
                }
                tvChooseAddress.setText(deliveryPlaceList.get(event.position).dataName);
            }
            // Any filter change reloads from page 1 so that filtered results are not appended to
            // an unfiltered list.
            pageNum = 1;
            onRequestData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void returnData(List<MyEnsureTradeEntity.DataBean> data,
                           MyEnsureTradeEntity myEnsureTradeEntity) {
        // The progress dialog and both spinners are stopped before the result is examined, whether
        // it is empty or not.
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        listAdapter.loadMoreComplete();
        if (data != null && data.size() != 0) {
            // A non-empty page 1 replaces the contents. A later page is appended through the
            // adapter.
            if (pageNum == 1) {
                dataBeenList.clear();
                dataBeenList.addAll(data);
                listAdapter.setNewData(dataBeenList);
                // 如果第一页的数量少于定义的数量，禁用 loadMore
                listAdapter.disableLoadMoreIfNotFullPage();
            } else {
                listAdapter.addData(data);
            }
        } else {
            // An empty page 1 clears the list and shows the empty layout. An empty later page
            // marks load-more as ended, and pageNum keeps the number that returned nothing.
            if (pageNum == 1) {
                dataBeenList.clear();
                listAdapter.notifyDataSetChanged();
                // The empty view is attached to the RecyclerView's parent.
                listAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent());
            } else {
                listAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void returnDataError() {
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        listAdapter.loadMoreComplete();
        // Reverses the increment made by load-more. For example, a failed page 2 sets pageNum back
        // to 1, so the next load-more asks for page 2 again. A failure on page 1 leaves it at 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void returnFilterData(FilterChooseEntity entity) {
        setFilterData(entity);
    }

    private void setFilterData(FilterChooseEntity entity) {
        // Each list starts with a "no limit" entry with an empty id, which is why index 0 clears a
        // filter. When a server list is null, that pop-up offers only this entry.
        categoryList.add(new FilterEntity("", getString(R.string.no_limit)));
        deliveryDateList.add(new FilterEntity("", getString(R.string.no_limit)));
        deliveryPlaceList.add(new FilterEntity("", getString(R.string.no_limit)));
        if (entity.data.cateList != null) {
            for (FilterChooseEntity.DataBean.CateListBean bean : entity.data.cateList) {
                categoryList.add(new FilterEntity(bean.categoryId, bean.categoryName));
            }
        }
        if (entity.data.deliveryDateList != null) {
            for (String str : entity.data.deliveryDateList) {
                // Date and place entries carry an empty id, so only their display text is used as
                // the filter value.
                deliveryDateList.add(new FilterEntity("", str));
            }
        }
        if (entity.data.deliveryList != null) {
            for (String str : entity.data.deliveryList) {
                deliveryPlaceList.add(new FilterEntity("", str));
            }
        }
    }
}
