/*
 * Binds TransactionDetailsActivity's fields to views in its layout and routes taps on four of
 * those views to its onViewClicked. The constructor looks up every view by id, failing at once
 * when one is missing or has the wrong type, and keeps the four clickable views in its own fields.
 * unbind reverses this by nulling every bound field on the activity and removing the four click
 * listeners, and it may run only once.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class TransactionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private TransactionDetailsActivity target;

    /**
     * These four are kept only so unbind can detach their click listeners; views without a
     * listener need no such field.
     */
    private View viewTvBack;
    private View viewBtnPay;
    private View viewLlChat;
    private View viewLlCall;

    @UiThread
    public TransactionDetailsActivity_ViewBinding(TransactionDetailsActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransactionDetailsActivity_ViewBinding(final TransactionDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled and passes the tapped view on, so onViewClicked must tell its four sources apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and type-checked in a single call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_trade_name = Utils.findRequiredViewAsType(source, R.id.tv_trade_name, "field 'tv_trade_name'", TextView.class);
        target.tv_trade_date = Utils.findRequiredViewAsType(source, R.id.tv_trade_date, "field 'tv_trade_date'", TextView.class);
        target.tv_trade_address = Utils.findRequiredViewAsType(source, R.id.tv_trade_address, "field 'tv_trade_address'", TextView.class);
        target.tv_trade_quality = Utils.findRequiredViewAsType(source, R.id.tv_trade_quality, "field 'tv_trade_quality'", TextView.class);
        target.tv_trade_percent = Utils.findRequiredViewAsType(source, R.id.tv_trade_percent, "field 'tv_trade_percent'", TextView.class);
        target.tv_item_state = Utils.findRequiredViewAsType(source, R.id.tv_item_state, "field 'tv_item_state'", TextView.class);
        target.tv_transaction_number = Utils.findRequiredViewAsType(source, R.id.tv_transaction_number, "field 'tv_transaction_number'", TextView.class);
        target.tv_seller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tv_seller'", TextView.class);
        target.tv_buyer = Utils.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tv_buyer'", TextView.class);
        target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
        target.tv_final_price = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tv_final_price'", TextView.class);
        target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", TextView.class);
        target.tv_payment_method = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tv_payment_method'", TextView.class);
        target.tv_shopping_ideas = Utils.findRequiredViewAsType(source, R.id.tv_shopping_ideas, "field 'tv_shopping_ideas'", TextView.class);
        target.tv_transaction_time = Utils.findRequiredViewAsType(source, R.id.tv_transaction_time, "field 'tv_transaction_time'", TextView.class);

        // The pay button uses the same onViewClicked entry point as the back button.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onViewClicked'");
        target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
        target.tvRepository = Utils.findRequiredViewAsType(source, R.id.tv_repository, "field 'tvRepository'", TextView.class);
        target.tvTotalDeal = Utils.findRequiredViewAsType(source, R.id.tv_total_deal, "field 'tvTotalDeal'", TextView.class);
        target.llDeliveryDetail = Utils.findRequiredViewAsType(source, R.id.ll_delivery_detail, "field 'llDeliveryDetail'", LinearLayout.class);
        target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
        // tvDeliveryCount is bound to the id tv_delivery; renaming either side must keep this
        // pairing.
        target.tvDeliveryCount = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDeliveryCount'", TextView.class);
        target.tvDeliveryMoney = Utils.findRequiredViewAsType(source, R.id.tv_delivery_money, "field 'tvDeliveryMoney'", TextView.class);
        target.tvPaymentBank = Utils.findRequiredViewAsType(source, R.id.tv_payment_bank, "field 'tvPaymentBank'", TextView.class);
        target.tvDealFee = Utils.findRequiredViewAsType(source, R.id.tv_deal_fee, "field 'tvDealFee'", TextView.class);
        target.tvDeposited = Utils.findRequiredViewAsType(source, R.id.tv_deposited, "field 'tvDeposited'", TextView.class);

        target.tvToDeposit = Utils.findRequiredViewAsType(source, R.id.tv_to_deposit, "field 'tvToDeposit'", TextView.class);
        target.tvBargained = Utils.findRequiredViewAsType(source, R.id.tv_bargained, "field 'tvBargained'", TextView.class);
        target.tvToBargain = Utils.findRequiredViewAsType(source, R.id.tv_to_bargain, "field 'tvToBargain'", TextView.class);
        // btn_pay_offline, btn_left and btnEnsure are bound but get no listener in this class.
        target.btn_pay_offline = Utils.findRequiredViewAsType(source, R.id.btn_pay_offline, "field 'btn_pay_offline'", Button.class);
        target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", Button.class);
        target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
        // btn_view_contract is typed as TextView, so the layout view may be a TextView or any
        // subclass of it, such as Button.
        target.btn_view_contract = Utils.findRequiredViewAsType(source, R.id.btn_view_contract, "field 'btn_view_contract'", TextView.class);
        // The chat and call rows are clickable LinearLayouts routed to the same handler.
        view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onViewClicked'");
        target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
        viewLlChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
        target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
        viewLlCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionDetailsActivity target = this.target;
        // Clearing target before anything else makes any later call fail this check, so a second
        // unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views.
        target.tvBack = null;
        target.tvTitle = null;
        target.tv_trade_name = null;
        target.tv_trade_date = null;
        target.tv_trade_address = null;
        target.tv_trade_quality = null;
        target.tv_trade_percent = null;
        target.tv_item_state = null;
        target.tv_transaction_number = null;
        target.tv_seller = null;
        target.tv_buyer = null;
        target.tvContract = null;
        target.tv_final_price = null;
        target.tv_volume = null;
        target.tv_payment_method = null;
        target.tv_shopping_ideas = null;
        target.tv_transaction_time = null;
        target.btn_pay = null;
        target.tvBrand = null;
        target.tvOrigin = null;
        target.tvRepository = null;
        target.tvTotalDeal = null;
        target.llDeliveryDetail = null;
        target.tvDeliveryTime = null;
        target.tvDeliveryCount = null;
        target.tvDeliveryMoney = null;
        target.tvPaymentBank = null;
        target.tvDealFee = null;
        target.tvDeposited = null;
        target.tvToDeposit = null;
        target.tvBargained = null;
        target.tvToBargain = null;
        target.btn_pay_offline = null;
        target.btn_left = null;
        target.btnEnsure = null;
        target.btn_view_contract = null;
        target.llChat = null;
        target.llCall = null;

        // Removing the listeners stops these views from calling into the activity, since each
        // listener holds the activity as its target; all four fields are non-null here because the
        // constructor assigned them.
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
        viewLlChat.setOnClickListener(null);
        viewLlChat = null;
        viewLlCall.setOnClickListener(null);
        viewLlCall = null;
    }
}
