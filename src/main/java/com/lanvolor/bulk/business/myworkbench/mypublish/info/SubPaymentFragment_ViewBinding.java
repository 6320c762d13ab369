/*
 * Wires SubPaymentFragment to its layout. The constructor finds each required view by id in the
 * given root and stores it in the matching fragment field. It also attaches a debounced click
 * listener to tv_bargain that calls onViewClick. unbind reverses this by nulling the fields and
 * detaching that listener, and it may run only once per binding.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class SubPaymentFragment_ViewBinding implements Unbinder {
    private SubPaymentFragment target;

    /**
     * Kept so unbind can still remove the click listener after the fragment's tvBargain field has
     * been nulled.
     */
    private View viewTvBargain;

    @UiThread
    public SubPaymentFragment_ViewBinding(final SubPaymentFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent or the view has
        // another type, so the layout must contain every one of these ids.
        target.cbPay = Utils.findRequiredViewAsType(source, R.id.rb_pay, "field 'cbPay'", AppCompatCheckBox.class);
        target.cbPayOnline = Utils.findRequiredViewAsType(source, R.id.rb_pay_online, "field 'cbPayOnline'", AppCompatCheckBox.class);
        target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayoutCompat.class);
        target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayoutCompat.class);
        target.rbFull = Utils.findRequiredViewAsType(source, R.id.rb_payment_full, "field 'rbFull'", AppCompatRadioButton.class);
        target.rbPart = Utils.findRequiredViewAsType(source, R.id.rb_payment_part, "field 'rbPart'", AppCompatRadioButton.class);
        View view;
        // The tv_bargain view is looked up once and then serves both the field and the click
        // handler, hence the separate find and cast steps.
        view = Utils.findRequiredView(source, R.id.tv_bargain, "field 'tvBargain' and method 'onViewClick'");
        target.tvBargain = Utils.castView(view, R.id.tv_bargain, "field 'tvBargain'", AppCompatTextView.class);
        viewTvBargain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick();
            }
        });
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", AppCompatEditText.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvUnit'", AppCompatTextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubPaymentFragment target = this.target;
        // target doubles as the bound flag: a second unbind sees null and throws instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbPay = null;
        target.cbPayOnline = null;
        target.llBank = null;
        target.llNum = null;
        target.rbFull = null;
        target.rbPart = null;
        target.tvBargain = null;
        target.etNum = null;
        target.tvUnit = null;
        target.rv = null;

        // The listener is removed through the saved view, because the fragment's field for it was
        // already nulled above.
        viewTvBargain.setOnClickListener(null);
        viewTvBargain = null;
    }
}
