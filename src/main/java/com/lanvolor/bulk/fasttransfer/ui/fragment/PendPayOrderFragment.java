/*
 * Shows the user's pending sell orders as a paged, pull-to-refresh list that three drop-down
 * filters (goods name, delivery month, delivery place) can narrow. init attaches the presenter,
 * registers for EventBus events, loads the filter options and requests page 1. The presenter
 * answers through the view callbacks, which fill or extend the adapter and stop the progress
 * indicators. Row taps lead to delete, edit, or a confirm dialog that releases or retracts the
 * order, and a release can open a password checkout dialog that locks a deposit. pageNum,
 * isRefresh, totalPage and the three filter strings are shared between the list requests and their
 * callbacks.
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
 * <br/>
 * <b>功能：</b>挂单账户 ---- 挂卖<br/>
 * <br/>
 */
public class PendPayOrderFragment extends BaseFragment<PendPayOrderContract.IPendPayOrderContractPresenter>
        implements PendPayOrderContract.IPendPayOrderContractView, View.OnClickListener {

    /**
     * Wraps the list: pulling down calls refreshData and pulling up asks for the next page. Both
     * gestures are switched off while the empty view is shown.
     */
    @BindView(R.id.bldz_faster_transfer_xrefreshview)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_faster_transfer)
    ListView mDataLv;
    /**
     * 1-based page last requested. refreshData resets it to 1, onLoadMore raises it, and
     * returnDataError lowers it again when a load-more fails.
     */
    private int pageNum = 1;
    /**
     * Chooses what returnData does with the next response: true replaces the adapter's rows, false
     * appends them.
     */
    private boolean isRefresh = true;//刷新类型
    /**
     * Sent unchanged with every queryMyValidGuadan call.
     */
    private String tradeType = "1";//挂单类型
    private int pageSize = 10;//每页数据条数
    private LoadViewHelper mLoadViewHelper;//加载帮助类
    private PendPayOrderAdapter adapter;
    /**
     * Page count from the last list response. It stays 0 until the first response, so an early
     * pull-up fails the pageNum < totalPage test and only shows the all-loaded toast.
     */
    private int totalPage = 0;
    /**
     * Checkout dialog. A new one is built each time onShowCheckstandDialog runs.
     */
    private BLDZCheckStandDialog dialog;
    /**
     * The item last shown in the checkout dialog. Its guadanId is what the confirm button sends to
     * lockDeposit.
     */
    private SaveSuccessEntity.SaveSuccessItem successItemModel;

    @BindView(R.id.tv_choose_product_name)
    TextView tvChooseName;//货物名称
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;//交货月份
    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;//仓库
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;
    @BindView(R.id.iv_brand_Flag)
    ImageView ivBrand;
    @BindView(R.id.iv_date_flag)
    ImageView ivDate;
    @BindView(R.id.iv_place_flag)
    ImageView ivPlace;
    /**
     * Created on the first tap of the matching header label, then reused.
     */
    private FilterChoosePopWindow categoryPop;//商品列表PopWindow
    private FilterChoosePopWindow deliveryDatePop;//交货日期PopWindow
    private FilterChoosePopWindow deliveryPlacePop;//交货地点PopWindow

    /**
     * An empty string means no filter. All three values go with every list request.
     */
    private String categoryId = "";//商品ID
    private String deliveryDateStr = "";//交货月份
    private String deliveryPlace = "";//交货地点
    /**
     * setFilterData puts a "no limit" entry at index 0 of each list. The positions in
     * MyAttentionEvent index into these lists.
     */
    private List<FilterEntity> categoryList = new ArrayList<>();//货物名称集合
    private List<FilterEntity> deliveryDateList = new ArrayList<>();//交货月份集合
    private List<FilterEntity> deliveryPlaceList = new ArrayList<>();//交货地点集合

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pend_pay_order;
    }

    /**
     * The order matters: the presenter must be attached before any query, and EventBus must be
     * registered before filter events can arrive. The progress dialog shown here is cancelled by
     * whichever presenter callback comes back.
     */
    @Override
    protected void init() {
        if (mPresenter == null) {
            mPresenter = new PendPayOrderImpl();
            mPresenter.attachView(this);
        }
        EventBus.getDefault().register(this);
        this.initView();
        this.initListener();
        //查询货物名称集合、交货月份集合、交货地点集合
        mPresenter.queryIndexCondition("0");
        DialogUtil.getInstance().showProgressDialog(getActivity());
        this.refreshData();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the handler stops receiving filter events once
        // the fragment is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付输入密码dialog
     */
    private void initDialog() {
        // Cancel only dismisses the dialog. Confirm needs a non-empty password, which it
        // MD5-hashes before passing to lockDeposit along with the chosen bank code, "1" and the
        // stored guadanId.
        dialog = new BLDZCheckStandDialog(getActivity(), R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passwrd = dialog.getPasswrd();
                if (TextUtils.isEmpty(passwrd)) {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = dialog.getBankCode();
                    // With no stored item nothing is sent and no progress dialog appears.
                    if (successItemModel != null) {
                        DialogUtil.getInstance().showProgressDialog(getContext());
                        mPresenter.lockDeposit(bankCode, MD5Util.encryptMD5Str(passwrd), "1", successItemModel.guadanId);
                    }
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 下拉刷新
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        // Custom header and footer views replace the default pull indicators.
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        // 设置Pinned
        mRefreshView.setPinnedContent(true);
        // 设置上拉加载是否可用
        mRefreshView.setPullLoadEnable(true);
        // 设置空视图
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        // The adapter reports two kinds of taps. The tv_pend_order button goes through this
        // fragment's onClick, and the delete and edit buttons come back through ClickListener with
        // the row position.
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
     * 初始化监听
     */
    private void initListener() {
        // The listener drives paging. Refresh starts again from page 1, and load-more requests
        // pageNum + 1 with the current filters.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // Load-more is turned back on because reaching the last page turns it off.
                mRefreshView.setPullLoadEnable(true);//设置加载开启
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with totalPage 3, pages 2 and 3 are requested on two pull-ups. On the
                // third pull-up pageNum is 3, so the toast shows and pull-up loading is disabled
                // until the next refresh.
                if (pageNum < totalPage) {
                    isRefresh = false;
                    pageNum++;
                    mPresenter.queryMyValidGuadan(getContext(), tradeType, pageNum, pageSize, categoryId, deliveryDateStr, deliveryPlace);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);//设置加载关闭
                }
            }
        });
    }


    /**
     * Presenter failure path with a message. It ends every pending indicator, closes the checkout
     * dialog if it is open, and then shows the text.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
        mRefreshView.stopRefresh(true);
        mRefreshView.stopLoadMore(true);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Success path for a list page. isRefresh decides whether the rows replace or extend the
     * current ones, and totalPage is updated for the next load-more check.
     */
    @Override
    public void returnData(List<PendPayOrderEntity.DataBean> data, PendPayOrderEntity pendPayOrderEntity) {
        DialogUtil.getInstance().cancelProgressDialog();
        mRefreshView.stopRefresh(true);
        mRefreshView.stopLoadMore(true);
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
        // Assumes pendPayOrderEntity is not null.
        this.totalPage = pendPayOrderEntity.pageCount;

        // For a refresh the old rows are cleared first, so page 1 fully replaces the list. For
        // load-more the new rows are appended below the existing ones.
        if (isRefresh) {
            adapter.clearData();
            mRefreshView.stopRefresh(true);
        } else {
            mRefreshView.stopLoadMore(true);
        }

        adapter.addData(data);
        List<PendPayOrderEntity.DataBean> datas = adapter.getDatas();
        // Restores the list view and re-enables both gestures first. If the combined rows are
        // empty, showEmpty then turns both gestures off again.
        mLoadViewHelper.restore();
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        if (datas == null || datas.size() == 0) {
            /**
             * 显示空视图
             */
            showEmpty();
        }
        // Called last so the list redraws once, after both clearing and appending.
        adapter.notifyDataSetChanged();
    }

    /**
     * 无数据为空时，展示空视图
     */
    private void showEmpty() {
        // Pull gestures are disabled while the empty view shows. Tapping the empty view shows the
        // loading view and calls refreshData, and returnData's restore call brings the list back.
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

    /**
     * Failure path for a list page. It rolls back the page count and stops both indicators, and
     * leaves the current rows as they are.
     */
    @Override
    public void returnDataError() {
        DialogUtil.getInstance().cancelProgressDialog();
        // Example: a load-more raised pageNum from 2 to 3 and failed, so it goes back to 2 and the
        // next pull-up asks for page 3 again. A refresh stays at 1.
        if (!isRefresh && pageNum > 1) {
            pageNum--;
        }
        mRefreshView.stopRefresh(true);
        mRefreshView.stopLoadMore(true);
    }

    /**
     * Result of releaseGuada. payFlag "0" means the order was placed with nothing to pay, so it
     * shows a toast and reloads. Any other value, including null, opens the checkout dialog for
     * the returned item.
     */
    @Override
    public void releaseGuadaData(String payFlag, SaveSuccessEntity.SaveSuccessItem saveSuccessItem) {
        //取消加载圈
        DialogUtil.getInstance().cancelProgressDialog();
        if ("0".equals(payFlag)) {//挂单，不需要弹出收银台
            Toast.makeText(getActivity(), getActivity().getString(R.string.pend_order_success), Toast.LENGTH_SHORT).show();
            refreshData();//刷新
        } else {
            onShowCheckstandDialog(saveSuccessItem);
        }
    }

    /**
     * 显示收银台
     */
    private void onShowCheckstandDialog(SaveSuccessEntity.SaveSuccessItem successItem) {
        // Any checkout dialog still showing is closed before a fresh one replaces it. The item is
        // stored so the new dialog's confirm button submits this item's guadanId.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        initDialog();
        successItemModel = successItem;
        dialog.setGuadanData(successItem);
        // Full screen width, 400dp tall.
        dialog.onShowDialog(DisplayUtil.getWidthPixel(getActivity()), DisplayUtil.dip2px(getActivity(), 400));
    }

    /**
     * Retract confirmed by the presenter. It cancels the progress dialog shown in onNoticeDialog
     * and reloads from page 1.
     */
    @Override
    public void retractGuadanByIdSuccess() {
        //取消加载圈
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(getActivity(), getActivity().getString(R.string.cancel_pend_order_success), Toast.LENGTH_SHORT).show();
        refreshData();//刷新
    }

    /**
     * Leaves the progress dialog shown by deleteGuadanById open. The reload it starts cancels it
     * in returnData, toastShow or returnDataError.
     */
    @Override
    public void deleteGuadanByIdSuccess() {
        Toast.makeText(getActivity(), getActivity().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
        refreshData();//刷新
    }

    /**
     * Result of the queryIndexCondition call made in init. It fills the three filter lists.
     */
    @Override
    public void queryIndexConditionSuccess(SearchListEntity searchListEntity) {
        DialogUtil.getInstance().cancelProgressDialog();
        setFilterData(searchListEntity);
    }

    /**
     * 设置集合
     */
    private void setFilterData(SearchListEntity searchListEntity) {
        categoryList.add(new FilterEntity("", getString(R.string.no_limit)));
        deliveryDateList.add(new FilterEntity("", getString(R.string.no_limit)));
        deliveryPlaceList.add(new FilterEntity("", getString(R.string.no_limit)));
        if (searchListEntity != null && searchListEntity.getData() != null) {
            SearchListEntity.DataBean dataBean = searchListEntity.getData();
            List<SearchListEntity.DataBean.CateListBean> cateList = dataBean.getCateList();//商品列表
            if (cateList != null) {
                for (int i = 0; i < cateList.size(); i++) {
                    categoryList.add(new FilterEntity(cateList.get(i).getCategoryId(), cateList.get(i).getCategoryName()));
                }
            }
            // This local list hides the field of the same name, so the loop adds to it through
            // this.
            List<String> deliveryDateList = dataBean.getDeliveryDateList();//交货日期列表
            if (deliveryDateList != null) {
                for (int i = 0; i < deliveryDateList.size(); i++) {
                    this.deliveryDateList.add(new FilterEntity("", deliveryDateList.get(i)));
                }
            }
            List<String> deliveryList = dataBean.getDeliveryList();//交货地点列表
            if (deliveryList != null) {
                for (int i = 0; i < deliveryList.size(); i++) {
                    this.deliveryPlaceList.add(new FilterEntity("", deliveryList.get(i)));
                }
            }
        }
    }

    /**
     * Failure path with no message. It only cancels the progress dialog and closes the checkout
     * dialog.
     */
    @Override
    public void onError() {
        DialogUtil.getInstance().cancelProgressDialog();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Deposit locked. The dialog closes and the list reloads, and that reload's callback cancels
     * the progress dialog shown at confirm.
     */
    @Override
    public void lockDepositSuccess() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        Toast.makeText(getActivity(), getActivity().getString(R.string.pend_order_success), Toast.LENGTH_SHORT).show();
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        isRefresh = true;
        pageNum = 1;
        mPresenter.queryMyValidGuadan(getContext(), tradeType, pageNum, pageSize, categoryId, deliveryDateStr, deliveryPlace);
    }


    /**
     * Only the row button tv_pend_order is handled here. Its view tag carries the row position.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_pend_order:
                pendOrCancelOrder(view);
                break;
        }
    }

    /**
     * 修改挂牌
     */
    private void editGuadanById(int pos) {
        if (adapter != null) {
            List<PendPayOrderEntity.DataBean> datas = adapter.getDatas();
            // A position past the end of the current rows does nothing.
            if (datas != null && datas.size() > pos) {
                PendPayOrderEntity.DataBean dataBean = datas.get(pos);
                StandAndStorageEntity entity = new StandAndStorageEntity();
                entity.guadanId = dataBean.getGuadanId();
                entity.categoryId = dataBean.getCategoryId();
                entity.categoryName = dataBean.getCategoryName();
                entity.deliveryDateStr = dataBean.getDeliveryDateStr();
                entity.deliveryPlace = dataBean.getDeliveryPlace();
                entity.qualityCriterion = dataBean.getQualityCriterion();
                entity.depositPrice = dataBean.getDepositPrice();
                entity.tradeStatus = dataBean.getTradeStatus();
                entity.brand = dataBean.getBrand();
                entity.productPlace = dataBean.getProductPlace();
                entity.wareHouse = dataBean.getWarehouse();
                entity.standardId = dataBean.getStandardId();
                entity.orderPrice = dataBean.getPrice();
                entity.orderNum = dataBean.getQuantity();
                entity.orderDate = dataBean.getValidDateMin();
                entity.isRealName = dataBean.isRealName;
                entity.payType = dataBean.payType;
                entity.contractTemplet = dataBean.contractTemplet;
                entity.isEdit = true;
                if (dataBean.turnWhether != null) {
                    entity.isShowBrand = dataBean.turnWhether.isShowBrand;
                    entity.isShowProductplace = dataBean.turnWhether.isShowProductplace;
                    entity.isShowWarehoiuse = dataBean.turnWhether.isShowWarehoiuse;
                }
                ARouter.getInstance()
                        .build("/fasttransfer/createSellOrderActivity")
                        .withSerializable("standInfoBean", entity)
                        .greenChannel()
                        .navigation();
            }
        }
    }

    /**
     * 删除挂牌
     */
    private void deleteGuadanById(int pos) {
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
     * 预挂单/撤单
     */
    private void pendOrCancelOrder(View view) {
        // Goes ahead only when the tag is an Integer and the position is inside the current rows.
        final Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            int pos = (int) tag;
            if (adapter != null) {
                List<PendPayOrderEntity.DataBean> datas = adapter.getDatas();
                if (datas != null && datas.size() > pos) {
                    PendPayOrderEntity.DataBean dataBean = datas.get(pos);
                    final String tradeStatus = dataBean.getTradeStatus();
                    final String guadanId = dataBean.getGuadanId();
                    // A null or empty status opens no dialog. "3" asks to retract, and any other
                    // status asks to release.
                    if (!StringUtils.isEmpty(tradeStatus)) {
                        if ("3".equals(tradeStatus)) {
                            onNoticeDialog("是否确认撤单？", tradeStatus, guadanId);
                        } else {
                            onNoticeDialog("是否确认挂单？", tradeStatus, guadanId);
                        }
                    }
                }
            }
        }
    }

    /**
     * A modal confirm dialog that can't be closed by back or an outside touch. On confirm it
     * checks tradeStatus again: "3" calls retractGuadanById, and anything else calls releaseGuada,
     * whose result arrives in releaseGuadaData.
     */
    public void onNoticeDialog(String message, final String tradeStatus, final String guadanId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        if ("3".equals(tradeStatus)) {//撤单
                            DialogUtil.getInstance().showProgressDialog(getActivity());
                            mPresenter.retractGuadanById(getContext(), guadanId);

                        } else {//挂单
                            DialogUtil.getInstance().showProgressDialog(getActivity());
                            mPresenter.releaseGuada(getContext(), guadanId);
                        }
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        // This local dialog hides the checkout-dialog field of the same name.
        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 如果PopWindow已经展示，则收起PopWindow
     */
    private void closeOpenPopWindow() {
        if (categoryPop != null && categoryPop.isShowing()) {
            categoryPop.dismiss();
        } else if (deliveryDatePop != null && deliveryDatePop.isShowing()) {
            deliveryDatePop.dismiss();
        } else if (deliveryPlacePop != null && deliveryPlacePop.isShowing()) {
            deliveryPlacePop.dismiss();
        }
    }

    /**
     * Each label toggles its own popup below rlLayout. The arrow icon is shown on open and hidden
     * by the dismiss listener. The "5" and the "1", "2" or "3" given to each popup are the
     * typeFlag and flag values that onEventMainThread checks.
     */
    @OnClick({R.id.tv_choose_product_name, R.id.tv_choose_date, R.id.tv_choose_address})
    @SingleClick
    public void OnClick(View view) {
        int id = view.getId();
        switch (id) {
            //货物名称
            case R.id.tv_choose_product_name:
                if (categoryPop == null) {
                    categoryPop = new FilterChoosePopWindow(
                            getActivity(), categoryList, "5", "1");
                    categoryPop
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    ivBrand.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // The list is passed in again on later taps, so entries that arrived after the
                    // popup was first built are shown.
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
            //交割日期
            case R.id.tv_choose_date:
                if (deliveryDatePop == null) {
                    deliveryDatePop = new FilterChoosePopWindow(
                            getActivity(), deliveryDateList, "5", "2");
                    deliveryDatePop
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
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
            //交货地点
            case R.id.tv_choose_address:
                if (deliveryPlacePop == null) {
                    deliveryPlacePop = new FilterChoosePopWindow(
                            getActivity(), deliveryPlaceList, "5", "3");
                    // The place popup receives its list only here, when it is created.
                    deliveryPlacePop.setDataList(deliveryPlaceList);
                    deliveryPlacePop
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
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

    /**
     * 筛选条件选择事件
     */
    @Subscribe
    public void onEventMainThread(MyAttentionEvent event) {
        // Only events with typeFlag "5" are handled, and event.flag picks the list that
        // event.position indexes. The "no limit" label sets the filter to an empty string.
        // Otherwise a category uses its id, while date and place use the label text. Example:
        // position 2 in the category list sets categoryId to that entry's dataId and its name on
        // the label.
        if (TextUtils.equals(event.typeFlag, "5")) {//(5)挂买挂卖
            //商品名称
            if (TextUtils.equals(event.flag, "1")) {
                if (TextUtils.equals(getString(R.string.no_limit), categoryList
                        .get(event.position).dataName)) {
                    categoryId = "";
                } else {
                    categoryId = categoryList.get(event.position).dataId;
                }
                tvChooseName.setText(categoryList.get(event.position).dataName);
                //交割日期
            } else if (TextUtils.equals(event.flag, "2")) {
                if (TextUtils.equals(getString(R.string.no_limit), deliveryDateList
                        .get(event.position).dataName)) {
                    deliveryDateStr = "";
                } else {
                    deliveryDateStr = deliveryDateList.get(event.position).dataName;
                }
                tvChooseDate.setText(deliveryDateList.get(event.position).dataName);
                //交货地点
            } else if (TextUtils.equals(event.flag, "3")) {
                if (TextUtils.equals(getString(R.string.no_limit), deliveryPlaceList
                        .get(event.position).dataName)) {
                    deliveryPlace = "";
                } else {
                    deliveryPlace = deliveryPlaceList.get(event.position).dataName;
                }
                tvChooseAddress
                        .setText(deliveryPlaceList.get(event.position).dataName);
            }
            // refreshData also resets pageNum and sets isRefresh, so the filtered result replaces
            // the list from page 1.
            pageNum = 1;
            DialogUtil.getInstance().showProgressDialog(getActivity());
            this.refreshData();

        }
    }
}
