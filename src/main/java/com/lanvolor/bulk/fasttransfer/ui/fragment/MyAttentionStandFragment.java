/*
 * Shows a paged, pull-to-refresh list of followed items that can be filtered by category, delivery
 * date and delivery place. Filter options are loaded once through the presenter in init and shown
 * in three drop-down pop-ups. A choice comes back as a MyAttentionEvent, which updates the
 * matching query field and reloads page one. Every list request is built by onRequestData from the
 * three filter strings and pageNum, and the presenter answers through returnDataList on success or
 * toastShow on failure. Tapping an item first asks the presenter for permission, then either opens
 * the detail screen or shows a status or apply dialog.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.TransferDataListAdapter;
import com.lanvolor.bulk.fasttransfer.contract.MyAttentionContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.MyAttentionPresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.FilterEntity;
import com.lanvolor.bulk.fasttransfer.entity.TransferMainListEntity;
import com.lanvolor.bulk.fasttransfer.event.MyAttentionEvent;
import com.lanvolor.bulk.fasttransfer.ui.view.FilterChoosePopWindow;
import com.lanvolor.bulk.fasttransfer.ui.view.SessionNoticeDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;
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

/**
 * 我的关注
 *
 */
public class MyAttentionStandFragment extends BaseFragment<MyAttentionContract.MyAttentionPresenter> implements MyAttentionContract.MyAttentionView {

    /**
     * The views below are assigned by MyAttentionStandFragment_ViewBinding, which throws if any of
     * these IDs is missing from the layout, and its unbind sets them back to null.
     */
    @BindView(R.id.tv_choose_product_name)
    TextView tvChooseName;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;
    @BindView(R.id.rl_selector)
    LinearLayout llSelector;
    @BindView(R.id.rl_empty_layout)
    RelativeLayout rlEmptyLayout;
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;
    @BindView(R.id.iv_brand_Flag)
    ImageView ivBrand;
    @BindView(R.id.iv_date_flag)
    ImageView ivDate;
    @BindView(R.id.iv_place_flag)
    ImageView ivPlace;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    // UI
    private TransferDataListAdapter listAdapter;
    // page
    public int pageNum = 1;
    // list
    private List<TransferMainListEntity.TransferDataInfoBean> dataList = new ArrayList<>();
    // 搜索参数
    private String categoryId = "", deliveryDateStr = "", deliveryPlace = "";
    //筛选条件
    private List<FilterEntity> categoryList = new ArrayList<>();
    /**
     * Once setFilterData has run, each list holds a "no limit" entry at index 0 followed by the
     * server values. onEventMainThread indexes these lists with the position sent back by the
     * pop-up, so entries must keep the order in which they were shown.
     */
    private List<FilterEntity> deliveryDateList = new ArrayList<>();
    private List<FilterEntity> deliveryPlaceList = new ArrayList<>();

    /**
     * Each pop-up is built on its first tap and then reused. Every tap closes any other open
     * pop-up before showing its own, so only one is open at a time.
     */
    private FilterChoosePopWindow categoryPop, deliveryDatePop, deliveryPlacePop;
    /**
     * applyDialog offers to request permission and sends applyObject on confirm; showDialog only
     * displays a message and has its buttons hidden.
     */
    private SessionNoticeDialog applyDialog, showDialog;
    // 当前申请权限的参数
    private JSONObject applyObject;

    /**
     * The presenter may already exist if setUserVisibleHint ran first, so it is created here only
     * when still null. The EventBus registration lets filter choices and the "attention" event
     * reach onEventMainThread; onDestroy undoes it.
     */
    @Override
    protected void init() {
        if(mPresenter == null){
            mPresenter = new MyAttentionPresenterImpl();
            mPresenter.attachView(this);
        }
        // 注册EventBus事件
        EventBus.getDefault().register(this);
        // 初始化UI
        initView();
        // 添加事件
        initListener();
        // 获取筛选条件
        onFilterDataRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fast_transfer_fragment;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * The presenter calls this when a request fails. It ends every loading indicator: the progress
     * dialog, the pull-to-refresh spinner and the load-more footer.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
        // A load-more has already raised pageNum before its request, so a failure steps it back.
        // For example, failing on page 3 leaves pageNum at 2, and the next scroll asks for page 3
        // again. Page 1 is never decremented.
        if (listAdapter.isLoading() && pageNum > 1) {
            pageNum--;
        }
        refreshLayout.finishRefresh();
        listAdapter.loadMoreComplete();
    }

    /**
     * Builds the adapter over the shared dataList with the type argument "1" and attaches it to a
     * vertical list.
     */
    private void initView(){
        // 设置头部大的刷新圈圈背景颜色
        refreshHeader.setPrimaryColors(ContextCompat.getColor(getActivity(),R.color.bluea1));
        // init adapter
        listAdapter = new TransferDataListAdapter(dataList,"1");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);
    }

    private void initListener(){
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull resets to page one, so returnDataList replaces the rows instead of
                // appending to them.
                pageNum = 1;
                onRequestData();
            }
        });
        // add load more
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is raised before the request is sent; toastShow lowers it again if the
                // request fails.
                pageNum++;
                onRequestData();
            }
        },recyclerView);
        // item 点击事件
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped row's standardId goes into the request body. The name and
                // category are passed along so returnAuthInfo can use them once the answer
                // arrives.
                String standardId = listAdapter.getData().get(position).standardId;
                String standardName = listAdapter.getData().get(position).categoryName;
                String categoryId = listAdapter.getData().get(position).categoryId;
                JSONObject object = new JSONObject();
                try {
                    object.put("standardId",standardId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.getMemberAuth(getContext(),object,standardId,standardName,categoryId);
            }
        });
    }

    /**
     * This runs on every visibility change, possibly before init, so it creates the presenter
     * itself when needed. Each time the page becomes visible, it reloads page one with the current
     * filters.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mPresenter == null) {
            mPresenter = new MyAttentionPresenterImpl();
            mPresenter.attachView(this);
            if (isVisibleToUser) {
                DialogUtil.getInstance().showProgressDialog(getActivity());
            }
        }
        if(isVisibleToUser){
            // 当每次切换到当前Fragment的时候默认显示一次数据
            pageNum = 1;
            onRequestData();
        }
    }

    /**
     * Dismisses at most one pop-up: the first open one found, checking category, then date, then
     * place.
     */
    private void closeOpenPopWindow() {
        if(categoryPop != null && categoryPop.isShowing()){
            categoryPop.dismiss();
        }else if(deliveryDatePop != null && deliveryDatePop.isShowing()){
            deliveryDatePop.dismiss();
        }else if(deliveryPlacePop != null && deliveryPlacePop.isShowing()){
            deliveryPlacePop.dismiss();
        }
    }

    /**
     * 获取筛选条件数据
     */
    private void onFilterDataRequest(){
        // The same isFollow value of "1" is sent with every list request in onRequestData.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isFollow","1");
            mPresenter.requestFilterData(getContext(),jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the current state. Each filter is added only when it is non-empty,
     * so a "no limit" choice leaves its key out entirely, while pageNum and isFollow are always
     * sent. For example, an empty categoryId and deliveryDateStr with deliveryPlace set sends only
     * deliveryPlace, pageNum and isFollow.
     */
    public void onRequestData() {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            if(!TextUtils.isEmpty(categoryId)){
                jsonObject.put("categoryId",categoryId);
            }
            if(!TextUtils.isEmpty(deliveryDateStr)){
                jsonObject.put("deliveryDateStr",deliveryDateStr);
            }
            if(!TextUtils.isEmpty(deliveryPlace)){
                jsonObject.put("deliveryPlace",deliveryPlace);
            }
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("isFollow","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.requestDataList(getContext(),jsonObject);
    }

    /**
     * 将获取到的数据赋值给列表筛选条件
     * @param entity
     */
    private void setFilterData(FilterChooseEntity entity) {
        // 添加默认选择项“不限”
        categoryList.add(new FilterEntity("",getString(R.string.no_limit)));
        deliveryDateList.add(new FilterEntity("",getString(R.string.no_limit)));
        deliveryPlaceList.add(new FilterEntity("",getString(R.string.no_limit)));
        // categoryList
        if(entity.data.cateList != null){
            // Categories keep their server ID as dataId. Dates and places get an empty dataId
            // because onEventMainThread filters by their dataName instead.
            for (FilterChooseEntity.DataBean.CateListBean bean : entity.data.cateList){
                categoryList.add(new FilterEntity(bean.categoryId,bean.categoryName));
            }
        }
        // deliveryDateList
        if(entity.data.deliveryDateList != null){
            for (String date : entity.data.deliveryDateList){
                deliveryDateList.add(new FilterEntity("",date));
            }
        }
        // deliveryPlaceList
        if(entity.data.deliveryList != null){
            for (String place : entity.data.deliveryList){
                deliveryPlaceList.add(new FilterEntity("",place));
            }
        }
    }

    /**
     * 响应EventBus事件
     * @param event
     */
    @Subscribe
    public void onEventMainThread(MyAttentionEvent event) {
        // typeFlag为1, flag为 1.品名 2.交货日期 3.交货地点
        if(TextUtils.equals(event.typeFlag,"1")){
            if (TextUtils.equals(event.flag,"1")){
                // "No limit" is recognised by its display text, not by its index, and maps to an
                // empty filter so that onRequestData omits it. Any other entry at event.position
                // sets categoryId from its dataId, and the label shows the chosen name.
                if(TextUtils.equals(getString(R.string.no_limit),categoryList.get(event.position).dataName)){
                    categoryId = "";
                }else{
                    categoryId = categoryList.get(event.position).dataId;
                }
                tvChooseName.setText(categoryList.get(event.position).dataName);
            }else if (TextUtils.equals(event.flag,"2")){
                // Dates filter by the displayed text itself, because their dataId is empty.
                if(TextUtils.equals(getString(R.string.no_limit),deliveryDateList.get(event.position).dataName)){
                    deliveryDateStr = "";
                }else{
                    deliveryDateStr = deliveryDateList.get(event.position).dataName;
                }
                tvChooseDate.setText(deliveryDateList.get(event.position).dataName);
            }else if (TextUtils.equals(event.flag,"3")){
                if(TextUtils.equals(getString(R.string.no_limit),deliveryPlaceList.get(event.position).dataName)){
                    deliveryPlace = "";
                }else{
                    deliveryPlace = deliveryPlaceList.get(event.position).dataName;
                }
                tvChooseAddress.setText(deliveryPlaceList.get(event.position).dataName);
            }
            // 刷新数据
            pageNum = 1;
            // 列表网络请求
            DialogUtil.getInstance().showProgressDialog(getActivity());
            // Any filter change restarts at page one. onRequestData also shows the progress dialog
            // itself.
            onRequestData();
        }else if(TextUtils.equals("attention",event.typeFlag)){
            // The "attention" event carries no filter choice; it only reloads page one with the
            // filters already chosen.
            pageNum = 1;
            // 列表网络请求
            DialogUtil.getInstance().showProgressDialog(getActivity());
            onRequestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each filter label toggles its own pop-up. A second tap on the open pop-up closes it;
     * otherwise any other open pop-up is closed first, this one drops below rlLayout and its arrow
     * icon is shown. The pop-up's dismiss listener hides the icon again. The last two constructor
     * arguments match the typeFlag "1" and the flag values "1", "2" and "3" that onEventMainThread
     * checks.
     */
    @OnClick({R.id.tv_choose_product_name, R.id.tv_choose_date, R.id.tv_choose_address, R.id.btn_empty})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_product_name:
                if(categoryPop == null){
                    // flag为1代表品名，2代表交货日期，3代表交货地点
                    categoryPop = new FilterChoosePopWindow(getActivity(),categoryList,"1","1");
                    categoryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivBrand.setVisibility(View.GONE);
                        }
                    });
                }else{
                    // A reused pop-up is handed the list again, which by now may hold filter
                    // options that arrived after the pop-up was built.
                    categoryPop.setDataList(categoryList);
                }
                if(categoryPop.isShowing()){
                    categoryPop.dismiss();
                }else{
                    closeOpenPopWindow();
                    ivBrand.setVisibility(View.VISIBLE);
                    categoryPop.showAsDropDown(rlLayout);
                }
                break;
            case R.id.tv_choose_date:
                if(deliveryDatePop == null){
                    deliveryDatePop = new FilterChoosePopWindow(getActivity(),deliveryDateList,"1","2");
                    deliveryDatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivDate.setVisibility(View.GONE);
                        }
                    });
                }else{
                    deliveryDatePop.setDataList(deliveryDateList);
                }
                if(deliveryDatePop.isShowing()){
                    deliveryDatePop.dismiss();
                }else{
                    closeOpenPopWindow();
                    deliveryDatePop.showAsDropDown(rlLayout);
                    ivDate.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_choose_address:
                if(deliveryPlacePop == null){
                    deliveryPlacePop = new FilterChoosePopWindow(getActivity(),deliveryPlaceList,"1","3");
                    deliveryPlacePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivPlace.setVisibility(View.GONE);
                        }
                    });
                    deliveryPlacePop.setDataList(deliveryPlaceList);
                }
                if(deliveryPlacePop.isShowing()){
                    deliveryPlacePop.dismiss();
                }else{
                    closeOpenPopWindow();
                    deliveryPlacePop.showAsDropDown(rlLayout);
                    ivPlace.setVisibility(View.VISIBLE);
                }
                break;
            // greenChannel makes ARouter skip its interceptors for this navigation.
            case R.id.btn_empty:
                ARouter.getInstance().build("/fasttransfer/addAtteintionActivity")
                        .greenChannel().navigation();
                break;
        }
    }

    /**
     * Success callback for onRequestData. It first clears every loading indicator, then decides by
     * pageNum: an empty first page switches to the empty layout, and an empty later page marks the
     * end of loading more.
     */
    @Override
    public void returnDataList(List<TransferMainListEntity.TransferDataInfoBean> dataLists) {
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        listAdapter.loadMoreComplete();
        // 判断列表数据
        if (dataLists == null || dataLists.size() == 0) {
            // 无数据
            if (pageNum == 1) {
                showEmpty();
            } else {
                listAdapter.loadMoreEnd();
            }
        } else {
            // 有数据
            refreshLayout.setVisibility(View.VISIBLE);
            rlEmptyLayout.setVisibility(View.GONE);
            // Page one replaces all rows, and disableLoadMoreIfNotFullPage turns load-more off
            // when those rows do not fill the screen. Later pages are appended to the adapter's
            // data.
            if (pageNum == 1) {
                dataList.clear();
                dataList.addAll(dataLists);
                listAdapter.setNewData(dataList);
                listAdapter.disableLoadMoreIfNotFullPage();
            } else {
                listAdapter.addData(dataLists);
            }
        }
    }

    @Override
    public void returnFilterData(FilterChooseEntity entity) {
        setFilterData(entity);
    }

    /**
     * data is the permission status. "1" opens the detail screen with standardId and categoryId,
     * "2" shows a message-only dialog, and "3" adds standardName to the request object and offers
     * to apply with it. Any other value does nothing.
     */
    @Override
    public void returnAuthInfo(String data, JSONObject object,final String standardId, final String standardName, final String categoryId) {
        if("1".equals(data)){
            // 已有权限
            ARouter.getInstance().build("/fasttransfer/offerPriceDetailsActivity")
                    .withString("standardId",standardId)
                    .withString("categoryId",categoryId)
                    .greenChannel()
                    .navigation();
        }else if("2".equals(data)){
            // 审核中
            onNoticeDialog(false,mContext.getString(R.string.bldz_tv_checking),null);

        }else if("3".equals(data)){
            // 申请权限
            try {
                object.put("standardName",standardName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onNoticeDialog(true,mContext.getString(R.string.bldz_tv_apply),object);
        }
    }

    /**
     * 提示框
     * @param isApply
     * @param message
     * @param object
     */
    private void onNoticeDialog(boolean isApply, String message, final JSONObject object) {
        // Each dialog is built once and kept, and its message is set only when it is first built.
        // applyObject is replaced on every call, so the confirm button always sends the request
        // for the latest tapped item.
        if(isApply){
            applyObject = object;
            if(applyDialog == null){
                applyDialog = new SessionNoticeDialog(mContext,false);
                applyDialog.setMessage(message);
                applyDialog.setButtonVisiable(true);
                applyDialog.setNativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyDialog.dismiss();
                    }
                });
                applyDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyDialog.dismiss();
                        // The dialog is dismissed before the application is sent; the presenter
                        // answers through applyAuthSuccess or applyAuthFail.
                        mPresenter.applyMemberAuth(getActivity(),applyObject);
                    }
                });
            }
            applyDialog.show();
        }else{
            if(showDialog == null){
                showDialog = new SessionNoticeDialog(mContext,false);
                showDialog.setMessage(message);
                showDialog.setButtonVisiable(false);
            }
            showDialog.show();
        }
    }

    @Override
    public void applyAuthSuccess() {
        Toast.makeText(getActivity(),mContext.getString(R.string.bldz_submit_success),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void applyAuthFail(String message) {
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the list but keeps the filter bar visible, so a filter can still be changed from the
     * empty state.
     */
    private void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        llSelector.setVisibility(View.VISIBLE);
        rlEmptyLayout.setVisibility(View.VISIBLE);
    }
}
