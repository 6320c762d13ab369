/*
 * Shows a paged list of transfer entries that the user can filter by category, delivery date and
 * delivery place, with requests made through a MyAttention presenter. init attaches the presenter
 * if needed, registers for EventBus events, sets up the list and its listeners, and requests the
 * filter options. Becoming visible, pull-to-refresh, load-more and a filter choice all set pageNum
 * and call onRequestData, and the rows come back in returnDataList. Filter popups report a choice
 * as a MyAttentionEvent, and the handler turns it into one of three filter strings. Tapping a row
 * requests a membership check, and returnAuthInfo then opens details, shows a notice or offers an
 * application dialog.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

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

public class TransferTradeFragment extends BaseFragment<MyAttentionContract.MyAttentionPresenter>
        implements MyAttentionContract.MyAttentionView {
    @BindView(R.id.tv_choose_product_name)
    TextView tvChooseName;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;
    @BindView(R.id.iv_brand_Flag)
    ImageView ivBrand;
    @BindView(R.id.iv_date_flag)
    ImageView ivDate;
    @BindView(R.id.iv_place_flag)
    ImageView ivPlace;
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    /**
     * The 1-based page to request next. Refresh, visibility and filter changes reset it to 1,
     * load-more increments it, and toastShow steps it back.
     */
    public int pageNum = 1;
    private List<TransferMainListEntity.TransferDataInfoBean> dataList = new ArrayList<>();
    private TransferDataListAdapter listAdapter;
    private FilterChoosePopWindow categoryPop;
    private FilterChoosePopWindow deliveryDatePop;
    private FilterChoosePopWindow deliveryPlacePop;
    /**
     * The current filter values. An empty string means no limit, and onRequestData then leaves
     * that key out of the request.
     */
    private String categoryId = "";
    private String deliveryDateStr = "";
    private String deliveryPlace = "";
    /**
     * Option lists shown by the three popups. Event positions index into these lists, so their
     * order must match what the popups display.
     */
    private List<FilterEntity> categoryList = new ArrayList<>();
    private List<FilterEntity> deliveryDateList = new ArrayList<>();
    private List<FilterEntity> deliveryPlaceList = new ArrayList<>();
    private SessionNoticeDialog applyDialog;
    private SessionNoticeDialog showDialog;

    @Override
    protected void init() {
        // The presenter may already exist, because setUserVisibleHint can create it before init
        // runs.
        if (mPresenter == null) {
            mPresenter = new MyAttentionPresenterImpl();
            mPresenter.attachView(this);
        }
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        // Filter options are requested only once, here. setFilterData appends to the lists and
        // does not replace them.
        onFilterDataRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fast_transfer_fragment;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        // This undoes an unfinished load-more step. For example, if pageNum went from 2 to 3 and
        // this message arrives, it returns to 2, so the next load-more asks for page 3 again.
        if (listAdapter.isLoading() && pageNum > 1) {
            pageNum--;
        }
        listAdapter.loadMoreComplete();
    }

    private void initView() {
        refreshHeader.setPrimaryColors(ContextCompat.getColor(getActivity(), R.color.bluea1));
        listAdapter = new TransferDataListAdapter(dataList, "2");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                onRequestData();
            }
        });
        // pageNum is incremented before the request, for example from 1 to 2. The listener is
        // attached to recyclerView, which is how the adapter detects scrolling near the end.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                onRequestData();
            }
        }, recyclerView);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row by position. Its categoryName is passed on as standardName.
                String standardId = listAdapter.getData().get(position).standardId;
                String standardName = listAdapter.getData().get(position).categoryName;
                String categoryId = listAdapter.getData().get(position).categoryId;
                // Only standardId goes into the request body. The other values are passed
                // alongside it and returned unchanged in returnAuthInfo.
                JSONObject object = new JSONObject();
                try {
                    object.put("standardId", standardId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.getMemberAuth(getActivity(), object, standardId, standardName, categoryId);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before init, so the presenter is created here too and a progress
        // dialog is shown.
        if (mPresenter == null) {
            mPresenter = new MyAttentionPresenterImpl();
            mPresenter.attachView(this);
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        // Each time the fragment becomes visible, page 1 is reloaded with the current filters.
        if (isVisibleToUser) {
            pageNum = 1;
            onRequestData();
        }
    }

    @OnClick({R.id.tv_choose_product_name, R.id.tv_choose_date, R.id.tv_choose_address})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_product_name:
                // The popup is created lazily. Its last argument, "1", is the same value
                // onEventMainThread compares event.flag against for the category list.
                if (categoryPop == null) {
                    categoryPop = new FilterChoosePopWindow(getActivity(), categoryList, "2", "1");
                    categoryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            // Closing the popup by any route hides the indicator that was shown
                            // when it opened.
                            ivBrand.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // A reused popup gets the list again, because the filter options may have
                    // arrived after it was created.
                    categoryPop.setDataList(categoryList);
                }

                // Tapping the same header again closes its popup. Otherwise any other open popup
                // is closed before this one drops down below rlLayout.
                if (categoryPop.isShowing()) {
                    categoryPop.dismiss();
                } else {
                    closeOpenPopWindow();
                    categoryPop.showAsDropDown(rlLayout);
                    ivBrand.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_choose_date:
                if (deliveryDatePop == null) {
                    deliveryDatePop = new FilterChoosePopWindow(getActivity(), deliveryDateList, "2", "2");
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
                    deliveryPlacePop = new FilterChoosePopWindow(getActivity(), deliveryPlaceList, "2", "3");
                    deliveryPlacePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            ivPlace.setVisibility(View.GONE);
                        }
                    });
                } else {
                    deliveryPlacePop.setDataList(deliveryPlaceList);
                }
                if (deliveryPlacePop.isShowing()) {
                    deliveryPlacePop.dismiss();
                } else {
                    closeOpenPopWindow();
                    deliveryPlacePop.showAsDropDown(rlLayout);
                    ivPlace.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void closeOpenPopWindow() {
        // Because this is an else-if chain, it closes at most one popup. That is enough only while
        // the toggle logic above keeps no more than one popup open.
        if (categoryPop != null && categoryPop.isShowing()) {
            categoryPop.dismiss();
        } else if (deliveryDatePop != null && deliveryDatePop.isShowing()) {
            deliveryDatePop.dismiss();
        } else if (deliveryPlacePop != null && deliveryPlacePop.isShowing()) {
            deliveryPlacePop.dismiss();
        }
    }

    private void onFilterDataRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The filter request sends isFollow "1", while the list request in onRequestData sends
            // "0".
            jsonObject.put("isFollow", "1");
            mPresenter.requestFilterData(getContext(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onRequestData() {
        try {
            // Filter values that are empty are left out. pageNum is sent as a number.
            DialogUtil.getInstance().showProgressDialog(getActivity());
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(categoryId)) {
                jsonObject.put("categoryId", categoryId);
            }
            if (!TextUtils.isEmpty(deliveryDateStr)) {
                jsonObject.put("deliveryDateStr", deliveryDateStr);
            }
            if (!TextUtils.isEmpty(deliveryPlace)) {
                jsonObject.put("deliveryPlace", deliveryPlace);
            }
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("isFollow", "0");
            mPresenter.requestDataList(getContext(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnDataList(List<TransferMainListEntity.TransferDataInfoBean> dataLists) {
        // The progress dialog, the refresh and the load-more are ended before the rows are
        // checked, so the spinners stop on both empty and non-empty replies.
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        listAdapter.loadMoreComplete();
        // If an empty reply is for page 1, the list is cleared and the empty view is shown. For a
        // later page, loadMoreEnd marks that there is no more data.
        if (dataLists == null || dataLists.size() == 0) {

            if (pageNum == 1) {
                dataList.clear();
                listAdapter.notifyDataSetChanged();
                listAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent());
            } else {
                listAdapter.loadMoreEnd();
            }

        } else {
            // Page 1 replaces the contents, and disableLoadMoreIfNotFullPage turns load-more off
            // when the rows do not fill the screen. A later page is appended instead.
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

    @Override
    public void returnAuthInfo(String data, JSONObject object, String standardId, String standardName, String categoryId) {
        // The presenter returns data as "1", "2" or "3". "1" opens the details screen through
        // ARouter with greenChannel, which skips route interceptors. "2" shows a notice without
        // buttons. "3" adds standardName to the request and offers the apply dialog. Any other
        // value does nothing.
        if ("1".equals(data)) {
            ARouter.getInstance().build("/fasttransfer/offerPriceDetailsActivity")
                    .withString("standardId", standardId)
                    .withString("categoryId", categoryId)
                    .greenChannel().navigation();
        } else if ("2".equals(data)) {
            onNoticeDialog(false, mContext.getString(R.string.bldz_tv_checking), null);
        } else if ("3".equals(data)) {
            try {
                object.put("standardName", standardName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onNoticeDialog(true, mContext.getString(R.string.bldz_tv_apply), object);
        }
    }

    /**
     * Each dialog is built once, and its message is set only then. The positive listener is
     * replaced on every call so that it submits the latest object. The negative listener only
     * dismisses the dialog, so it is set once.
     */
    private void onNoticeDialog(boolean isApply, String message, JSONObject object) {
        if (isApply) {
            if (applyDialog == null) {
                applyDialog = new SessionNoticeDialog(mContext, false);
                applyDialog.setMessage(message);
                applyDialog.setButtonVisiable(true);
                applyDialog.setNativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyDialog.dismiss();
                    }
                });
            }

            applyDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyDialog.dismiss();
                    // The two callbacks below show a success toast, or the message they receive.
                    mPresenter.applyMemberAuth(getActivity(), object);
                }
            });
            applyDialog.show();
        } else {
            if (showDialog == null) {
                showDialog = new SessionNoticeDialog(mContext, false);
                showDialog.setMessage(message);
                showDialog.setButtonVisiable(false);
            }
            showDialog.show();
        }
    }

    @Override
    public void applyAuthSuccess() {
        Toast.makeText(getActivity(), mContext.getString(R.string.bldz_submit_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void applyAuthFail(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void setFilterData(FilterChooseEntity entity) {
        // Each list starts with a "no limit" entry that has an empty id. Date and place entries
        // also have empty ids, because their names are the values used in the filter. entity.data
        // must not be null, since only its sub-lists are checked.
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
                deliveryDateList.add(new FilterEntity("", str));
            }
        }

        if (entity.data.deliveryList != null) {
            for (String str : entity.data.deliveryList) {
                deliveryPlaceList.add(new FilterEntity("", str));
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MyAttentionEvent event) {
        // Only events with typeFlag "2" are handled, and flag "1", "2" or "3" picks the list.
        // Picking the "no limit" entry at position 0 sets the filter to an empty string. Category
        // stores the entry's dataId, while date and place store its dataName.
        if (TextUtils.equals(event.typeFlag, "2")) {
            if (TextUtils.equals(event.flag, "1")) {
                if (TextUtils.equals(getString(R.string.no_limit), categoryList.get(event.position).dataName)) {
                    categoryId = "";
                } else {
                    categoryId = categoryList.get(event.position).dataId;
                }
                tvChooseName.setText(categoryList.get(event.position).dataName);
            } else if (TextUtils.equals(event.flag, "2")) {
                if (TextUtils.equals(getString(R.string.no_limit), deliveryDateList.get(event.position).dataName)) {
                    deliveryDateStr = "";
                } else {
                    deliveryDateStr = deliveryDateList.get(event.position).dataName;
                }
                tvChooseDate.setText(deliveryDateList.get(event.position).dataName);
            } else if (TextUtils.equals(event.flag, "3")) {
                if (TextUtils.equals(getString(R.string.no_limit), deliveryPlaceList.get(event.position).dataName)) {
                    deliveryPlace = "";
                } else {
                    deliveryPlace = deliveryPlaceList.get(event.position).dataName;
                }
                tvChooseAddress.setText(deliveryPlaceList.get(event.position).dataName);
            }

            // Any filter change reloads from page 1 with the new value.
            pageNum = 1;
            DialogUtil.getInstance().showProgressDialog(getActivity());
            onRequestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The EventBus registration is removed in onDestroy, so events can still reach this
        // fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

}
