/*
 * Shows the user's own pending sell listings, ten per page, and lets the user filter, edit,
 * delete, post or retract each listing. init attaches the presenter, registers with EventBus,
 * requests the filter options and loads page one, and the presenter answers through the view
 * callbacks such as returnData, returnDataError, releaseGuadaData and lockDepositSuccess. The
 * paging state in pageNum, isRefresh and totalPage is shared by refreshData, the load-more
 * listener and returnData. Filter choices come back as MyAttentionEvent objects whose typeFlag "6"
 * and flag "1", "2" or "3" match the values the three popups are built with; each choice updates
 * one query value and reloads. A listing that needs a deposit opens a payment dialog, and its pay
 * button calls lockDeposit.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.PendPayOrderAdapter;
import com.lanvolor.bulk.fasttransfer.contract.PendPayOrderContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.PendPayOrderImpl;
import com.lanvolor.bulk.fasttransfer.entity.FilterEntity;
import com.lanvolor.bulk.fasttransfer.entity.PendPayOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.SaveSuccessEntity;
import com.lanvolor.bulk.fasttransfer.entity.SearchListEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.event.MyAttentionEvent;
import com.lanvolor.bulk.fasttransfer.ui.view.FilterChoosePopWindow;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 挂单
 */
public class PendSellOrderFragment extends BaseFragment<PendPayOrderContract.IPendPayOrderContractPresenter> implements PendPayOrderContract.IPendPayOrderContractView, View.OnClickListener {

    @BindView(R.id.lv_faster_transfer)
    ListView mDataLv;

    @BindView(R.id.bldz_faster_transfer_xrefreshview)
    XRefreshView mRefreshView;

    /**
     * 卖家
     */
    private PendPayOrderAdapter adapter;

    @BindView(R.id.tv_choose_product_name)
    TextView tvChooseName;

    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;

    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;

    private LoadViewHelper mLoadViewHelper;

    /**
     * One-based page number of the last list request; load-more raises it before asking, and
     * returnDataError lowers it again when that request fails.
     */
    private int pageNum = 1;
    /**
     * True when the next returnData should replace the adapter rows, false when it should append
     * them after the rows already shown.
     */
    private boolean isRefresh = true;

    // 挂单类型
    private String tradeType = "2";

    /**
     * Rows asked for per request; it is sent with every queryMyValidGuadan call.
     */
    private int pageSize = 10;

    /**
     * Page count from the latest response. onLoadMore keeps asking while pageNum is below it, so a
     * pageCount of 3 allows pages 2 and 3 and then shows the finished toast.
     */
    private int totalPage = 0;

    /**
     * 挂单支付对话框
     */
    private BLDZCheckStandDialog dialog;


    /**
     * 筛选的数据
     */
    private FilterChoosePopWindow categoryPop, deliveryDatePop, deliveryPlacePop;

    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;

    /**
     * Filter values passed on every list query; an empty string means the filter is not applied.
     */
    private String categoryId = "";
    private String deliveryDateStr = "";
    private String deliveryPlace = "";
    /**
     * Option lists for the three filter popups. Index 0 is the "no limit" entry added by
     * setFilterData, and event positions index straight into these lists.
     */
    private List<FilterEntity> categoryList = new ArrayList<>();
    private List<FilterEntity> deliveryDateList = new ArrayList<>();
    private List<FilterEntity> deliveryPlaceList = new ArrayList<>();

    @BindView(R.id.iv_brand_Flag)
    ImageView ivBrand;

    @BindView(R.id.iv_date_flag)
    ImageView ivDate;

    @BindView(R.id.iv_place_flag)
    ImageView ivPlace;

    /**
     * Listing last handed to the payment dialog; the pay button reads its guadanId when it calls
     * lockDeposit.
     */
    private SaveSuccessEntity.SaveSuccessItem successItemModel;


    @Override
    protected void init() {
        // A presenter is created and attached only when the base class has not already supplied
        // one; the calls below need mPresenter to be non-null.
        if (mPresenter == null) {
            mPresenter = new PendPayOrderImpl();
            mPresenter.attachView(this);
        }
        // Registering here, before any popup can open, makes sure filter events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        // Requests the filter options; queryIndexConditionSuccess fills the three option lists
        // from the answer.
        mPresenter.queryIndexCondition("0");
        // One progress dialog covers both requests started here, and the first callback that
        // cancels it hides it.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        refreshData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init so the bus no longer delivers events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new payment dialog and replaces the field each time it is called. Cancel only
     * dismisses it. Pay checks the password, then sends the bank code, the MD5 hash of the
     * password, "1" and the stored listing id.
     */
    private void initDialog() {
        dialog = new BLDZCheckStandDialog(getActivity(), R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = dialog.getPasswrd();

                // An empty password shows a toast and leaves the dialog open, so nothing is sent.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.bldz_pay_password));
                    return;
                }

                String bankCode = dialog.getBankCode();

                // With no stored listing the tap does nothing and the dialog stays open.
                if (successItemModel != null) {

                    DialogUtil.getInstance().showProgressDialog(getContext());
                    mPresenter.lockDeposit(bankCode, MD5Util.encryptMD5Str(password), "1", successItemModel.guadanId);
                }

            }
        });
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Sets up the refresh view's header and footer and wraps the list in LoadViewHelper, which
     * swaps in the empty and loading views. The adapter gets two listeners: this fragment for the
     * post/retract button and a position callback for the delete and edit buttons.
     */
    private void initView() {
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);

        mLoadViewHelper = new LoadViewHelper(mDataLv);

        adapter = new PendPayOrderAdapter(getActivity());
        adapter.setOnClickListener(this);
        adapter.setClickListener(new PendPayOrderAdapter.ClickListener() {
            @Override
            public void onClickPos(int pos, int resId) {
                switch (resId) {
                    case R.id.tv_delete:
                        deleteGuadanById(pos);
                        break;
                    case R.id.tv_edit:
                        editGuadanById(pos);
                        break;
                }

            }
        });
        mDataLv.setAdapter(adapter);
    }

    /**
     * Pull-to-refresh reloads page one and turns load-more back on, because showEmpty or the end
     * of the data may have turned it off. Load-more fetches the next page or reports that
     * everything is loaded.
     */
    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with totalPage 3 and pageNum 2, isRefresh becomes false and page 3 is
                // requested. With pageNum 3, the finished toast is shown instead.
                if (pageNum < totalPage) {
                    isRefresh = false;
                    pageNum += 1;
                    mPresenter.queryMyValidGuadan(getContext(), tradeType, pageNum, pageSize, categoryId, deliveryDateStr, deliveryPlace);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    // Load-more stays disabled until a refresh or returnData turns it on again.
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pend_pay_order;
    }


    @Override
    protected void initEventAndData() {
    }


    @Override
    public void toastShow(@NonNull String msg) {
        // Any failure message stops every spinner and closes the payment dialog if it is showing,
        // so the toast is not left behind other views.
        DialogUtil.getInstance().cancelProgressDialog();
        mRefreshView.stopRefresh(true);
        mRefreshView.stopLoadMore(true);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 分页
     */
    @Override
    public void returnData(List<PendPayOrderEntity.DataBean> data, PendPayOrderEntity pendPayOrderEntity) {
        // Handles a page result. It stops the spinners, records the page count, clears the rows on
        // a refresh or keeps them on load-more, appends the new rows, and shows the empty view
        // when no rows are left at all.
        DialogUtil.getInstance().cancelProgressDialog();
        mRefreshView.stopRefresh(true);
        mRefreshView.stopLoadMore(true);

        // The adapter is normally built in initView; this branch builds one with the same
        // listeners if a result arrives without it.
        if (adapter == null) {
            adapter = new PendPayOrderAdapter(getActivity());
            adapter.setOnClickListener(this);
            adapter.setClickListener(new PendPayOrderAdapter.ClickListener() {
                @Override
                public void onClickPos(int pos, int resId) {
                    switch (resId) {
                        case R.id.tv_delete:
                            deleteGuadanById(pos);
                            break;
                        case R.id.tv_edit:
                            editGuadanById(pos);
                            break;
                    }

                }
            });
            mDataLv.setAdapter(adapter);
        }

        totalPage = pendPayOrderEntity.pageCount;


        // Example: after three pages (30 rows) a refresh clears all of them, and only the 10 rows
        // of the new page 1 are shown.
        if (isRefresh) {
            adapter.clearData();
            mRefreshView.stopRefresh(true);
        } else {
            mRefreshView.stopLoadMore(true);
        }

        adapter.addData(data);

        List<PendPayOrderEntity.DataBean> datas = adapter.getDatas();

        // Restores the list and turns both pulls on, because showEmpty turns them off. An empty
        // result then calls showEmpty, which turns them off again.
        mLoadViewHelper.restore();
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        if (datas == null || datas.size() == 0) {
            showEmpty();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 显示空界面
     */
    private void showEmpty() {
        // Both pulls stay off while the empty view is shown; tapping it shows the loading view and
        // reloads page one, and returnData turns the pulls back on.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setPullRefreshEnable(false);
        mLoadViewHelper.showEmpty(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadViewHelper.showLoading();
                refreshData();
            }
        });
    }


    @Override
    public void returnDataError() {
        DialogUtil.getInstance().cancelProgressDialog();
        // Only a failed load-more rolls back the page, so the next load-more asks for the same
        // page again. For example, a failed page 3 puts pageNum back to 2. A failed refresh leaves
        // pageNum at 1.
        if (!isRefresh && pageNum > 1) {
            pageNum -= 1;
        }
        mRefreshView.stopRefresh(true);
        mRefreshView.stopLoadMore(true);
    }

    /**
     * 发布成功
     */
    @Override
    public void releaseGuadaData(String payFlag, SaveSuccessEntity.SaveSuccessItem model) {
        DialogUtil.getInstance().cancelProgressDialog();
        // payFlag: 是否需要支付保证金 0:不需要
        if ("0".equals(payFlag)) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.pend_order_success), Toast.LENGTH_SHORT).show();
            // 刷新一次数据
            refreshData();
        } else {
            onShowCheckstandDialog(model);
        }
    }

    /**
     * 保证金挂单弹出支付对话框
     */
    private void onShowCheckstandDialog(SaveSuccessEntity.SaveSuccessItem model) {
        // The old dialog is dismissed before initDialog replaces the field, so it cannot stay on
        // screen with no reference. The model is stored before showing, because the pay button
        // reads it. The dialog is as wide as the screen and 400 dp high.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        initDialog();
        successItemModel = model;
        dialog.setGuadanData(model);
        dialog.onShowDialog(DisplayUtil.getWidthPixel(getActivity()), DisplayUtil.dip2px(getActivity(), 400));
    }

    /**
     * 撤单
     */
    @Override
    public void retractGuadanByIdSuccess() {
        // After a successful retract the list is reloaded from page one so the row shows its new
        // state.
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(getActivity(), getActivity().getString(R.string.cancel_pend_order_success), Toast.LENGTH_SHORT).show();
        refreshData();
    }

    @Override
    public void deleteGuadanByIdSuccess() {
        // Shows a toast after a successful delete and reloads page one.
        Toast.makeText(getActivity(), getActivity().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
        refreshData();
    }

    @Override
    public void queryIndexConditionSuccess(SearchListEntity searchListEntity) {
        DialogUtil.getInstance().cancelProgressDialog();
        setFilterData(searchListEntity);
    }

    /**
     * Adds a "no limit" entry with an empty id to the front of each option list. Categories then
     * carry their id and name, while dates and places carry only a name with an empty id. Entries
     * are appended, and the lists are not cleared first.
     */
    private void setFilterData(SearchListEntity searchListEntity) {
        categoryList.add(new FilterEntity("", getString(R.string.no_limit)));
        deliveryDateList.add(new FilterEntity("", getString(R.string.no_limit)));
        deliveryPlaceList.add(new FilterEntity("", getString(R.string.no_limit)));
        if (searchListEntity != null && searchListEntity.getData() != null) {
            SearchListEntity.DataBean dataBean = searchListEntity.getData();
            List<SearchListEntity.DataBean.CateListBean> cateList = dataBean.getCateList();
            if (cateList != null) {
                for (int i = 0; i < cateList.size(); i++) {
                    categoryList.add(new FilterEntity(cateList.get(i).getCategoryId(), cateList.get(i).getCategoryName()));
                }
            }

            // This local list shadows the field of the same name, so the field is reached through
            // this.
            List<String> deliveryDateList = dataBean.getDeliveryDateList();
            if (deliveryDateList != null) {
                for (int i = 0; i < deliveryDateList.size(); i++) {
                    this.deliveryDateList.add(new FilterEntity("", deliveryDateList.get(i)));
                }
            }

            List<String> deliveryList = dataBean.getDeliveryList();
            if (deliveryList != null) {
                for (int i = 0; i < deliveryList.size(); i++) {
                    deliveryPlaceList.add(new FilterEntity("", deliveryList.get(i)));
                }
            }
        }
    }

    @Override
    public void onError() {
        // Closes the progress dialog and the payment dialog without showing a message.
        DialogUtil.getInstance().cancelProgressDialog();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    public void lockDepositSuccess() {
        // After the deposit is locked, the payment dialog closes and page one is reloaded so the
        // posted listing appears.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(getActivity(), "挂单成功", Toast.LENGTH_SHORT).show();
        refreshData();
    }


    public void refreshData() {
        // Setting isRefresh and pageNum before the query makes returnData replace the rows. The
        // current filter values go with the request.
        isRefresh = true;
        pageNum = 1;
        mPresenter.queryMyValidGuadan(getContext(), tradeType, pageNum, pageSize, categoryId, deliveryDateStr, deliveryPlace);
    }


    @Override
    public void onClick(View v) {
        // Only the post/retract button is handled here; the adapter routes it to this listener.
        switch (v.getId()) {
            case R.id.tv_pend_order:// 挂单，撤单
                pendOrCancelOrder(v);
                break;
        }
    }

    /**
     * Asks the user to confirm, and the dialog cannot be closed by touching outside it or pressing
     * back, so a button must be chosen. Confirm with status "3" retracts the listing, and any
     * other status posts it. Either path shows progress first and is answered by
     * retractGuadanByIdSuccess or releaseGuadaData.
     */
    private void onNoticeDialog(String message, final String tradeStatus, final String guadanId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This dialog parameter shadows the payment dialog field, so only the confirmation
                // dialog is dismissed.
                dialog.dismiss();

                if ("3".equals(tradeStatus)) {
                    DialogUtil.getInstance().showProgressDialog(getActivity());
                    mPresenter.retractGuadanById(getContext(), guadanId);//撤单
                } else {
                    DialogUtil.getInstance().showProgressDialog(getActivity());
                    mPresenter.releaseGuada(getContext(), guadanId);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Copies the tapped row into a StandAndStorageEntity marked isEdit and opens the trade
     * confirmation screen with it. A position outside the current rows is ignored.
     */
    private void editGuadanById(int pos) {
        if (adapter != null) {
            List<PendPayOrderEntity.DataBean> datas = adapter.getDatas();
            if (datas != null && datas.size() > pos) {
                PendPayOrderEntity.DataBean dataBean = datas.get(pos);

                StandAndStorageEntity entity = new StandAndStorageEntity();

                // isDistribute is true only when tradeType is "3".
                if ("3".equals(tradeType)) {
                    entity.isDistribute = true;
                } else {
                    entity.isDistribute = false;
                }

                entity.guadanId = dataBean.getGuadanId();
                entity.categoryId = dataBean.getCategoryId();
                entity.categoryName = dataBean.getCategoryName();
                entity.deliveryDateStr = dataBean.getDeliveryDateStr();
                entity.deliveryPlace = dataBean.getDeliveryPlace();
                entity.qualityCriterion = dataBean.getQualityCriterion();
                entity.depositPrice = dataBean.getDepositPrice();
                entity.standardId = dataBean.getStandardId();
                entity.brand = dataBean.getBrand();
                entity.productPlace = dataBean.getProductPlace();
                entity.wareHouse = dataBean.getWarehouse();
                entity.orderPrice = dataBean.getPrice();
                entity.orderNum = dataBean.getQuantity();
                entity.orderDate = dataBean.getValidDateMin();
                entity.stockId = dataBean.getStockId();
                entity.price = dataBean.getInitPrice();// 现货价格
                entity.isSeparate = dataBean.isSeparate;
                entity.splitFlag = dataBean.getSplitFlag();
                entity.payType = dataBean.payType;
                entity.minOrderQuantity = dataBean.getMinOrderQuantity();
                entity.isDistribution = dataBean.isDistribution;
                entity.tradeStatus = dataBean.getTradeStatus();
                entity.isEdit = true;
                entity.isRealName = dataBean.isRealName;

                // When turnWhether is null, the three show flags keep the entity's default values.
                if (dataBean.turnWhether != null) {
                    entity.isShowBrand = dataBean.turnWhether.isShowBrand;
                    entity.isShowProductplace = dataBean.turnWhether.isShowProductplace;
                    entity.isShowWarehoiuse = dataBean.turnWhether.isShowWarehoiuse;
                }
                entity.contractTemplet = dataBean.contractTemplet;

                // greenChannel makes ARouter skip its interceptors for this navigation.
                ARouter.getInstance()
                        .build("/fasttransfer/tradeEnsureActivity")
                        .withString("isTradeInfo", "2")
                        .withSerializable("entity", entity)
                        .greenChannel()
                        .navigation();

            }
        }
    }

    /**
     * 删除挂单
     */
    private void deleteGuadanById(int pos) {
        // Deletes at once, without a confirmation dialog. A position beyond the current rows is
        // ignored, and the presenter's answer arrives in deleteGuadanByIdSuccess.
        if (adapter != null) {
            List<PendPayOrderEntity.DataBean> datas = adapter.getDatas();
            if (datas != null && datas.size() > pos) {
                PendPayOrderEntity.DataBean dataBean = datas.get(pos);
                String guadanId = dataBean.getGuadanId();
                DialogUtil.getInstance().showProgressDialog(getActivity());
                mPresenter.deleteGuadanById(guadanId);
            }
        }
    }

    /**
     * 挂单，撤单
     */
    private void pendOrCancelOrder(View v) {
        // The row position is taken from the view tag and used only when it is an Integer that
        // indexes an existing row. A listing with an empty trade status gets no dialog.
        Object tag = v.getTag();
        if (tag != null && tag instanceof Integer) {
            int pos = (int) tag;
            if (adapter != null) {
                List<PendPayOrderEntity.DataBean> datas = adapter.getDatas();
                if (datas != null && datas.size() > pos) {
                    PendPayOrderEntity.DataBean dataBean = datas.get(pos);
                    String tradeStatus = dataBean.getTradeStatus();
                    String guadanId = dataBean.getGuadanId();
                    if (!StringUtils.isEmpty(tradeStatus)) {
                        // Status "3" asks to retract the listing; any other non-empty status asks
                        // to post it.
                        if ("3".equals(tradeStatus)) {
                            //弹出对话框
                            onNoticeDialog("是否确认撤单？", tradeStatus, guadanId);
                        } else {
                            onNoticeDialog("是否确认挂单？", tradeStatus, guadanId);
                        }
                    }
                }
            }
        }
    }

    private void closeOpenPopWindow() {
        // Dismisses only the first popup it finds showing. Opening a popup always calls this
        // first, so at most one is open at a time.
        if (categoryPop != null && categoryPop.isShowing()) {
            categoryPop.dismiss();
        } else if (deliveryDatePop != null && deliveryDatePop.isShowing()) {
            deliveryDatePop.dismiss();
        } else if (deliveryPlacePop != null && deliveryPlacePop.isShowing()) {
            deliveryPlacePop.dismiss();
        }
    }

    @OnClick({R.id.tv_choose_product_name, R.id.tv_choose_date, R.id.tv_choose_address})
    @SingleClick
    public void OnClick(View view) {
        // Each filter tab creates its popup lazily with its option list, typeFlag "6" and its own
        // flag. Tapping the tab of an open popup closes it. Otherwise the other popups close, this
        // one drops below rlLayout and its arrow shows, and dismissing it hides the arrow again.
        switch (view.getId()) {
            case R.id.tv_choose_product_name://标准品牌
                if (categoryPop == null) {
                    categoryPop = new FilterChoosePopWindow(getActivity(), categoryList, "6", "1");
                    categoryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivBrand.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // Passing the list again on reuse shows options that setFilterData added after
                    // the popup was built.
                    categoryPop.setDataList(categoryList);
                }
                if (categoryPop.isShowing()) {
                    categoryPop.dismiss();
                } else {
                    closeOpenPopWindow();
                    categoryPop.showAsDropDown(rlLayout);
                    ivBrand.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_choose_date://交货日期

                if (deliveryDatePop == null) {
                    deliveryDatePop = new FilterChoosePopWindow(getActivity(), deliveryDateList, "6", "2");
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
            case R.id.tv_choose_address://交货地
                if (deliveryPlacePop == null) {
                    deliveryPlacePop = new FilterChoosePopWindow(getActivity(), deliveryPlaceList, "6", "3");
                    // Unlike the other two popups, this one gets its list only when it is created
                    // and not on later taps.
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
        // Only typeFlag "6" events are handled, and the flag picks the list that event.position
        // indexes. Choosing the "no limit" entry clears the filter value; otherwise category
        // stores the id, while date and place store the shown name. Example: position 0 in the
        // category list sets categoryId to "" and the label to the "no limit" text.
        if (TextUtils.equals(event.typeFlag, "6")) {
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
            pageNum = 1;
            // refreshData does not show progress itself, so it is shown here and cancelled by
            // returnData or the error callbacks.
            DialogUtil.getInstance().showProgressDialog(getActivity());
            refreshData();
        }
    }
}
