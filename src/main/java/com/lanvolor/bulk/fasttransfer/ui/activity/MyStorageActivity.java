/*
 * Shows a paged list of storage records with three filters (category, delivery date, delivery
 * place), and opens a detail screen when a row is tapped. On start it asks the presenter for the
 * filter options and for page one. returnFilterData fills three option lists, and
 * returnStorageDatas replaces or appends rows depending on pageNum. Each filter button toggles a
 * drop-down popup built over the shared option lists. A choice arrives as a MyAttentionEvent on
 * the EventBus, which sets the filter field and reloads from page one. The filter strings and
 * pageNum are the state that onRequestData turns into each request.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.MyStorageAdapter;
import com.lanvolor.bulk.fasttransfer.contract.MyStorageContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.MyStoragePresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.FilterEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity;
import com.lanvolor.bulk.fasttransfer.event.MyAttentionEvent;
import com.lanvolor.bulk.fasttransfer.ui.view.FilterChoosePopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/fasttransfer/myStorageActivity")
public class MyStorageActivity extends BaseActivity<MyStorageContract.MyStoragePresent>
        implements MyStorageContract.MyStorageView {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_choose_product_name)
    TextView tvChooseName;
    @BindView(R.id.iv_brand_Flag)
    ImageView ivBrand;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.iv_date_flag)
    ImageView ivDate;
    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;
    @BindView(R.id.iv_place_flag)
    ImageView ivPlace;
    @BindView(R.id.view_line)
    View vLine;
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initView over dataList, so initListener must run after initView to attach its
     * listeners to it.
     */
    private MyStorageAdapter adapter;
    // 分页
    private int pageNum = 1;
    // 数据列表
    private List<StandInfoEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Option lists shared with the three popups. Index 0 of each is the "no limit" entry added by
     * setFilterData, and event positions index into these lists.
     */
    private List<FilterEntity> categoryList = new ArrayList<>();
    private List<FilterEntity> deliveryDateList = new ArrayList<>();
    private List<FilterEntity> deliveryPlaceList = new ArrayList<>();
    // 筛选字段值
    private String categoryId = "";
    /**
     * An empty filter value means no filter: onRequestData leaves that key out of the request.
     */
    private String deliveryDateStr = "";
    private String deliveryPlace = "";

    // 筛选弹框
    private FilterChoosePopWindow categoryPop;
    /**
     * Each popup is created on the first click of its button and then reused.
     */
    private FilterChoosePopWindow deliveryDatePop;
    private FilterChoosePopWindow deliveryPlacePop;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_storage;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so the activity receives the filter
        // choices in onEventMainThread while it exists.
        EventBus.getDefault().register(this);
        // Views must be bound before initView touches them. initView must run before initListener,
        // because it creates the adapter, and before both requests, because it may create the
        // presenter.
        ButterKnife.bind(this);
        initView();          // 初始化控件
        initListener();      // 初始化监听
        onFilterDataRequest();
        // The dialog is cancelled again in returnStorageDatas or toastShow.
        DialogUtil.getInstance().showProgressDialog(this);
        onRequestData();
    }

    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.bldz_my_storage));
        refreshHeader.setPrimaryColors(ContextCompat.getColor(this, R.color.bluea1));   // 设置加载圈颜色;
        adapter = new MyStorageAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // If no presenter has been supplied by this point, one is created and attachView links it
        // to this activity as its view.
        if (mPresenter == null) {
            mPresenter = new MyStoragePresenterImpl();
            mPresenter.attachView(this);
        }
    }

    /**
     * 数据请求
     */
    private void onRequestData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // pageNum is always sent, and each filter key only when it is set. Example: categoryId
            // "" and deliveryPlace "X" gives {"pageNum":1,"deliveryPlace":"X"}.
            jsonObject.put("pageNum", pageNum);
            if (!TextUtils.isEmpty(categoryId)) jsonObject.put("categoryId", categoryId);
            if (!TextUtils.isEmpty(deliveryDateStr)) jsonObject.put("deliveryDateStr", deliveryDateStr);
            if (!TextUtils.isEmpty(deliveryPlace)) jsonObject.put("deliveryPlace", deliveryPlace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPresenter.requestStorageDatas(this, jsonObject);
    }

    /**
     * 请求筛选的数据
     */
    private void onFilterDataRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            // isFollow is sent as the string "1", not as a number.
            jsonObject.put("isFollow", "1");
            mPresenter.requestFilterData(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from the first page, so returnStorageDatas replaces the
                // list instead of appending.
                pageNum = 1;
                onRequestData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so returnStorageDatas sees pageNum
                // above 1 and appends the result.
                pageNum++;
                onRequestData();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Passes both the row's standardId and the whole row bean. greenChannel skips the
                // ARouter interceptors for this jump.
                ARouter.getInstance().build("/fasttransfer/storageDetailsActivity")
                        .withString("standardId", adapter.getData().get(position).standardId)
                        .withSerializable("storageBean", adapter.getData().get(position))
                        .greenChannel().navigation();
            }
        });
    }

    @SingleClick
    @OnClick({R.id.tv_back,  R.id.tv_choose_product_name, R.id.tv_choose_date,
            R.id.tv_choose_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // The popup is built once with the current categoryList. Later clicks call setDataList
            // again, because returnFilterData may fill the options after the popup was created.
            // The "4" and "1" arguments equal the typeFlag and flag values that onEventMainThread
            // checks to pick this list.
            case R.id.tv_choose_product_name: {
                if (categoryPop == null) {
                    categoryPop = new FilterChoosePopWindow(this, categoryList, "4", "1");
                    categoryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivBrand.setVisibility(View.GONE);
                        }
                    });
                } else categoryPop.setDataList(categoryList);

                // Clicking a button while its popup is open closes it. Otherwise any other open
                // popup is closed first, so one drop-down shows below rlLayout. The flag icon
                // stays visible until the dismiss listener hides it.
                if (categoryPop.isShowing()) {
                    categoryPop.dismiss();
                } else {
                    closeOpenPopWindow();
                    categoryPop.showAsDropDown(rlLayout);
                    ivBrand.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Same pattern as the category case, using flag "2" and deliveryDateList.
            case R.id.tv_choose_date: {
                if (deliveryDatePop == null) {
                    deliveryDatePop = new FilterChoosePopWindow(this, deliveryDateList, "4", "2");
                    deliveryDatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivDate.setVisibility(View.GONE);
                        }
                    });
                } else deliveryDatePop.setDataList(deliveryDateList);

                if (deliveryDatePop.isShowing()) {
                    deliveryDatePop.dismiss();
                } else {
                    closeOpenPopWindow();
                    deliveryDatePop.showAsDropDown(rlLayout);
                    ivDate.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Same pattern as the category case, using flag "3" and deliveryPlaceList.
            case R.id.tv_choose_address: {
                if (deliveryPlacePop == null) {
                    deliveryPlacePop = new FilterChoosePopWindow(this, deliveryPlaceList, "4", "3");
                    deliveryPlacePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivPlace.setVisibility(View.GONE);
                        }
                    });
                } else deliveryPlacePop.setDataList(deliveryPlaceList);

                if (deliveryPlacePop.isShowing()) {
                    deliveryPlacePop.dismiss();
                } else {
                    closeOpenPopWindow();
                    deliveryPlacePop.showAsDropDown(rlLayout);
                    ivPlace.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置筛选条件数据
     *
     * @param entity 数据实体类
     */
    private void setFilterData(FilterChooseEntity entity) {
        // 设置默认数据
        categoryList.add(new FilterEntity("", getString(R.string.no_limit)));
        // Each list gets its "no limit" entry at index 0, with an empty id, before any server
        // data. The entry therefore exists even when entity or entity.data is null, and
        // onEventMainThread maps it back to an empty filter.
        deliveryDateList.add(new FilterEntity("", getString(R.string.no_limit)));
        deliveryPlaceList.add(new FilterEntity("", getString(R.string.no_limit)));
        // 服务器返回的数据添加进去
        if (entity == null || entity.data == null) return;
        if (entity.data.cateList != null) {
            for (FilterChooseEntity.DataBean.CateListBean data : entity.data.cateList)
                categoryList.add(new FilterEntity(data.categoryId, data.categoryName));
        }
        // Dates and places carry only a display value. Their ids stay empty, and onEventMainThread
        // uses dataName as the filter value for them.
        if (entity.data.deliveryDateList != null) {
            for (String date : entity.data.deliveryDateList)
                deliveryDateList.add(new FilterEntity("", date));
        }
        if (entity.data.deliveryList != null) {
            for (String address : entity.data.deliveryList)
                deliveryPlaceList.add(new FilterEntity("", address));
        }
    }

    /**
     * 关闭打开的PopWindow
     */
    private void closeOpenPopWindow() {
        // The else-if chain dismisses at most one popup. That is enough, because onViewClicked
        // closes any open popup before showing another.
        if (categoryPop != null && categoryPop.isShowing()) categoryPop.dismiss();
        else if (deliveryDatePop != null && deliveryDatePop.isShowing()) deliveryDatePop.dismiss();
        else if (deliveryPlacePop != null && deliveryPlacePop.isShowing()) deliveryPlacePop.dismiss();
    }

    @Subscribe
    public void onEventMainThread(MyAttentionEvent event) {
        // Only events with typeFlag "4" are handled: flag picks the list and position indexes into
        // it. The "no limit" entry is recognised by its display text and clears the filter.
        // Otherwise category uses dataId, while date and place use dataName. Example: flag "2" at
        // position 0 sets deliveryDateStr to "", so the date key is left out of the request.
        if (TextUtils.equals(event.typeFlag, "4")) {
            if (TextUtils.equals(event.flag, "1")) {
                if (TextUtils.equals(getString(R.string.no_limit), categoryList.get(event.position).dataName))
                    categoryId = "";
                else categoryId = categoryList.get(event.position).dataId;
                tvChooseName.setText(categoryList.get(event.position).dataName);
            } else if (TextUtils.equals(event.flag, "2")) {
                if (TextUtils.equals(getString(R.string.no_limit), deliveryDateList.get(event.position).dataName))
                    deliveryDateStr = "";
                else deliveryDateStr = deliveryDateList.get(event.position).dataName;
                tvChooseDate.setText(deliveryDateList.get(event.position).dataName);
            } else if (TextUtils.equals(event.flag, "3")) {
                if (TextUtils.equals(getString(R.string.no_limit), deliveryPlaceList.get(event.position).dataName))
                    deliveryPlace = "";
                else deliveryPlace = deliveryPlaceList.get(event.position).dataName;
                tvChooseAddress.setText(deliveryPlaceList.get(event.position).dataName);
            }
            // A changed filter makes the loaded pages stale, so paging restarts at 1 and the
            // result replaces the list.
            pageNum = 1;
            DialogUtil.getInstance().showProgressDialog(this);
            onRequestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void returnStorageDatas(List<StandInfoEntity.DataBean> data) {
        // The progress dialog, the refresh header and the load-more footer are released on every
        // response, whether it holds rows or not.
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        adapter.loadMoreComplete();
        // An empty result on page 1 means no matches: the rows are cleared and the empty view is
        // shown. An empty result on a later page marks the list as fully loaded. For example, page
        // 3 returning nothing shows the end footer.
        if (data == null || data.size() == 0) {
            if (pageNum == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent());
            } else adapter.loadMoreEnd();
            return;
        }
        // Page 1 replaces the rows, and disableLoadMoreIfNotFullPage turns off load-more when the
        // rows do not fill the screen. Later pages are appended.
        if (pageNum == 1) {
            dataList.clear();
            dataList.addAll(data);
            adapter.setNewData(dataList);
            adapter.disableLoadMoreIfNotFullPage();
        } else adapter.addData(data);
    }

    @Override
    public void returnFilterData(FilterChooseEntity entity) {
        setFilterData(entity);
    }
}
