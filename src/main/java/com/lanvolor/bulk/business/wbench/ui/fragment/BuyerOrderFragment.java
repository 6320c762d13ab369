/*
 * Shows one tab of the buyer's orders in a RecyclerView and drives each order's action button
 * through a presenter. init attaches the presenter and adapter, registers the pull-to-refresh,
 * load-more and item-click listeners, and then requests the first page; returnListData replaces or
 * appends rows depending on isRefresh. A click on the action button branches on orderStatus,
 * tradeType and paymentType to one of these: a quick-arrival confirmation, a ticket confirmation,
 * the advance pay screen, a bank-card query or an offline payment confirmation. Most branches show
 * a progress dialog that the matching return callback cancels, and the dialog field keeps the
 * password or checkout dialog across callbacks.
 */
package com.lanvolor.bulk.business.wbench.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.wbench.adapter.BuyOrderAdapter;
import com.lanvolor.bulk.business.wbench.contract.BuyerOrderContract;
import com.lanvolor.bulk.business.wbench.contract.impl.BuyerOrderPresenterImpl;
import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.lanvolor.bulk.business.wbench.entity.PayPreEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.QuickRecyAdapter;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.response.BldzQuickConfirmReceive;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZAdvanceSellOrderPayActivity;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Acts as the view side of BuyerOrderContract: requests go out through mPresenter and results come
 * back through the return methods below.
 */
public class BuyerOrderFragment extends BaseFragment<BuyerOrderContract.IBuyerOrderPresenter> implements BuyerOrderContract.IBuyerOrderView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    // 采购订单的type 0-全部 1-待付款 2-待提货 3-待验票
    private int position;

    /**
     * The 1-based page to request next. A refresh resets it to 1, and each load-more raises it
     * before the request, so after the first page and one load-more it is 2.
     */
    private int pageNum = 1;
    /**
     * Tells returnListData whether the next answer replaces the list (true) or is appended to it
     * (false); it is set together with pageNum before each request.
     */
    private boolean isRefresh = true;
    QuickRecyAdapter adapter;
    /**
     * Shared by the pickup password dialog and the checkout dialog; whichever one was created last
     * is the one that later callbacks dismiss or read the password from.
     */
    private BLDZCheckStandDialog dialog;
    //点击的item
    private int itemClickPosition;


    /**
     * Cancels the progress dialog first, so a request that ends in a toast message does not leave
     * the spinner on screen.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
        super.toastShow(msg);
    }

    @Override
    protected void init() {
        // The tab index from the fragment arguments picks which list the presenter loads; if the
        // key is missing, the current value (0 for a new fragment) is kept.
        position = getArguments().getInt("tab_position", position);
        // The presenter and adapter are created only when absent, so calling init again on the
        // same instance reuses them instead of attaching a second presenter.
        if (mPresenter == null) {
            mPresenter = new BuyerOrderPresenterImpl();
            mPresenter.attachView(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter == null) {
            // Starts with null data; rows arrive only through returnListData.
            adapter = new BuyOrderAdapter(null);
        }
        adapter.setEnableLoadMore(true);
        // 如果未设置空布局, 直接设置适配器即可.
        recyclerView.setAdapter(adapter);
        // 初始化事件
        initEvent();
        // Runs after initEvent, so the load-more and click listeners are in place before the first
        // page arrives.
        getNetData();
    }

    @Override
    protected int getLayoutId(){
        return R.layout.bldz_fragment_buy_order;
    }

    @Override
    protected void initEventAndData(){

    }

    /**
     * 初始化所有的点击事件
     */
    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 in replace mode.
                pageNum = 1;
                isRefresh = true;
                getNetData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before the request, and the false flag makes returnListData
                // append the result.
                pageNum++;
                isRefresh = false;
                getNetData();
            }
        },recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved so that returnQuickArrivalConfirm, which is not given the item, can look
                // the order up again by adapter index.
                itemClickPosition = position;
                BuyOrderEntity.BuyOrderItem item = (BuyOrderEntity.BuyOrderItem) adapter.getData().get(position);
                // An empty or null orderAmount shows as "0.00" in the confirmation texts, and that
                // is also the amount toConfirmPayment sends.
                String mOrderAmount = "";
                if (!TextUtils.isEmpty(item.orderAmount)){
                    mOrderAmount = item.orderAmount;
                }else {
                    mOrderAmount = "0.00";
                }
                // mOrderAmount is assigned twice, so the anonymous listener below cannot capture
                // it; this final copy can be captured.
                final String s = mOrderAmount;
                if (view.getId() == R.id.tv_todo_confirm){
                    // Shown for every click on the action button; each branch below either starts
                    // a presenter call whose callback cancels it, or cancels it itself.
                    DialogUtil.getInstance().showProgressDialog(mContext);
                    // The branches are tested in order: orderStatus "35", then "50", then
                    // tradeType "40", then paymentType "10", and otherwise offline payment. The
                    // first match wins, so an item with orderStatus "50" and tradeType "40" takes
                    // the ticket branch.
                    if ("35".equals(item.orderStatus)){//快捷到货确认
                        mPresenter.quickArrivalConfirmation(mContext,item.orderMId);

                    }else if (!TextUtils.isEmpty(item.orderStatus)&&("50".equals(item.orderStatus))){
                        // For status "50", paymentType "10" goes to the bank-card query; any other
                        // payment type first asks the user to confirm receipt and then sends the
                        // ticket confirmation with an empty password.
                        if (TextUtils.equals("10",item.paymentType)){
                            //线上待验票 点击“线上平台支付”
                            onQueryBankByMemberRequest(item.orderMId, "FP");
                        }else{
                            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity())
                                    .setMessage("你确认收票¥"+mOrderAmount+"吗?")
                                    .setTitle("提示")
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The dialog parameter here shadows the dialog
                                                    // field, so this closes only the confirmation
                                                    // prompt; the progress dialog stays until
                                                    // returnTicketConfirmation.
                                                    dialog.cancel();
                                                    mPresenter.arrivalTicketConfirmation(getContext(),item.orderMId,"");
                                                }
                                            });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling starts no request, so the progress dialog
                                            // is cleared here.
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();
                        }
                    }else if (TextUtils.equals("40",item.tradeType)){
                        // This branch makes no request, so the progress dialog is cleared at once;
                        // the pay screen opens only when btnList.code is "10", and otherwise the
                        // click does nothing more.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if(TextUtils.equals("10", item.btnList.code)){
                            //打开订单支付页面
                            Intent intent = new Intent(mContext, BLDZAdvanceSellOrderPayActivity.class);
                            intent.putExtra("orderMId",item.orderMId);
                            mContext.startActivity(intent);
                        }
                    }else if (TextUtils.equals("10",item.paymentType)){
                        // Of the three type strings passed in this branch, only "SP" is tested
                        // later, in onShowCheckstandDialog.
                        if ("50".equals(item.orderStatus)){
                            //线上待验票 点击“线上平台支付”
                            onQueryBankByMemberRequest(item.orderMId, "FP");

                        }else if ("20".equals(item.orderStatus) ){
                            //线上待提货 点击“线上平台支付”
                            onQueryBankByMemberRequest(item.orderMId, "SP");

                        }else{
                            //线上支付，支付保证金
                            onQueryBankByMemberRequest(item.orderMId, "BZJ");
                        }
                    }else {
                        // Any remaining item is treated as an offline payment: the user confirms
                        // having paid the shown amount, and the positive button sends that amount
                        // through toConfirmPayment.
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity())
                                .setMessage("你确认线下已成功支付¥"+mOrderAmount+"货款给卖家了吗?")
                                .setTitle("提示")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                // Passes s, the defaulted amount, so an item with no
                                                // orderAmount confirms "0.00".
                                                toConfirmPayment(item.orderMId,s);
                                            }
                                        });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    }
                }
            }
        });

    }

    /**
     * 网络请求 获取当前列表数据
     */
    private void getNetData() {
        // position selects the list and pageNum selects the page; the answer arrives in
        // returnListData.
        mPresenter.getListData(getContext(), position, pageNum);
    }

    @Override
    public void returnListData(List<BuyOrderEntity.BuyOrderItem> list, boolean hasMore) {
        // Replaces the rows on a refresh and appends them on a load-more, so page 2's items follow
        // page 1's.
        if (isRefresh) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
        // When hasMore is false, the adapter shows its end-of-list state and stops asking for
        // more; when true, loading is re-armed for the next scroll to the bottom.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // Called for every result, so the refresh header is closed whichever kind of request this
        // answered.
        refreshLayout.finishRefresh();
    }

    /**
     * 快捷到货确认
     */
    @Override
    public void returnQuickArrivalConfirm(BldzQuickConfirmReceive entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        //快捷到货确认成功之后走提货流程
        BuyOrderEntity.BuyOrderItem item = (BuyOrderEntity.BuyOrderItem) adapter.getData().get(itemClickPosition);
        // The pickup dialog opens only when the quick confirmation succeeded; otherwise the only
        // effect is that the spinner is cleared.
        if (entity.isSuccess()){
            showFastCheckDialog(entity,item.orderMId,entity);
        }
    }

    @Override
    public void returnTicketConfirmation(CommEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        // On success this also dismisses the dialog field if it exists, which closes a checkout or
        // pickup dialog left open from an earlier step.
        if (entity.success){
            ToastUtil.showToast(getActivity(), "确认收票成功");
            if (null != dialog) {
                dialog.dismiss();
            }
        }else{
            ToastUtil.showToast(getActivity(),"服务器忙,请稍后再试");
        }

    }

    //提货 orderMId=订单id
    public void showFastCheckDialog(BldzQuickConfirmReceive bean, final String orderMId, final BldzQuickConfirmReceive desc) {
        // Clears the spinner left from the quick-confirmation request; of the arguments, only
        // orderMId is used.
        DialogUtil.getInstance().cancelProgressDialog();
        // A new dialog is built only when none exists or the current one is not showing, so a
        // repeat call while one is on screen does nothing.
        if (null == dialog || !dialog.isShowing()) {
            dialog = new BLDZCheckStandDialog(mContext, true);
            dialog.onSetCleanListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.onSetSurePayListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String passwrd = dialog.getPasswrd();
                    // An empty password keeps the dialog open and shows a prompt; otherwise the
                    // password is passed through MD5Util.encryptMD5Str and sent with the order id
                    // as a pickup payment.
                    if (TextUtils.isEmpty(passwrd)) {
                        ToastUtil.showToast(getActivity(), "请输入密码");
                    } else {
                        DialogUtil.getInstance().showProgressDialog(mContext);
                        mPresenter.takeUpPayment(getContext(),orderMId,
                                MD5Util.encryptMD5Str(passwrd));
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            // Full screen width and 265dp high.
            dialog.onShowDialog(DisplayUtil.getWidthPixel(getActivity()), DisplayUtil.dip2px(mContext, 265));
        }
    }

    /**
     * 快速提货
     */
    @Override
    public void returnTakeUpPayment(CommEntity entityStr) {
        DialogUtil.getInstance().cancelProgressDialog();
        // Closes the password dialog without looking at the result entity.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 通过买家id和支付类型查询卡
     */
    @Override
    public void returnBankByMember(PayPreEntity bean, String type) {
        DialogUtil.getInstance().cancelProgressDialog();
        // A failed query shows the server's message in a plain dialog; a successful one goes to
        // the checkout step, where confirmShow decides which path is taken.
        if (!bean.success){
            onShowCheckDialog(bean.message);

        }else {
            //获取数据弹框进行展示
            onShowCheckstandDialog(bean,type, bean.confirmShow);
        }

    }

    /**
     * 买家线下付款
     */
    @Override
    public void returnBuyerConfirmPayment() {
        // Only clears the spinner; the list is not reloaded after an offline payment confirmation.
        DialogUtil.getInstance().cancelProgressDialog();
    }



    ///线下支付
    private void toConfirmPayment(String orderMId,String orderAmount) {
        // Shows the spinner that returnBuyerConfirmPayment cancels.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        mPresenter.buyerConfirmPayment(getContext(),orderMId,orderAmount);
    }

    /**
    * 线上支付
    * */
    private void onQueryBankByMemberRequest(String orderMIds,String orderType) {
        // Shows the spinner that returnBankByMember cancels.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        mPresenter.queryBankByMember(getContext(),orderMIds,orderType);
    }

    /**
     * Shows a one-button dialog with the given message; it is used when the bank-card query fails.
     */
    private void onShowCheckDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity())
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }


    private void onShowCheckstandDialog(final PayPreEntity bldzPriceBean, final String type, final boolean confirmShow){
        // When confirmShow is true, the checkout dialog is skipped. "SP" goes to the deposit-lock
        // request with the order's thisAmounts. Any other type confirms the ticket directly, using
        // the password from the current dialog field if one exists, or else an empty one.
        if (confirmShow){
            if ("SP".equals(type)){
                DialogUtil.getInstance().showProgressDialog(getActivity());
                onLockDepositRequest("", bldzPriceBean.list.thisAmounts,
                        "", bldzPriceBean.list.orderMId);
            }else {
                // 验票
                mPresenter.arrivalTicketConfirmation(getContext(),bldzPriceBean.list.orderMId,
                        null != dialog ? dialog.getPasswrd() : "");
            }
        } else {
            //收银台
            dialog = new BLDZCheckStandDialog(mContext, R.style.customDialog);
            // The dialog has just been rebuilt into the shared field, replacing any earlier one;
            // the clear button only dismisses it.
            dialog.onSetCleanListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The whole PayPreEntity is handed to the dialog; this path attaches no sure-pay
            // listener.
            dialog.setSurePayData(bldzPriceBean);
            dialog.setCanceledOnTouchOutside(true);
            // Full screen width and 400dp high.
            dialog.onShowDialog(DisplayUtil.getWidthPixel(getActivity()), DisplayUtil.dip2px(getActivity(), 400));
        }
    }

    private void onLockDepositRequest(String bankCode, String paidAmounts, String password, String orderMId) {
    }



}
