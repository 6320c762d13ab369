/*
 * Wires SubPriceFragment to its layout. Each annotated field is filled from the given root by id.
 * tv_choose and tv_choose_unit each get a debounced click listener that passes the clicked view to
 * onViewClicked, which switches on its id. unbind nulls the fields, removes both listeners and
 * throws if called a second time.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class SubPriceFragment_ViewBinding implements Unbinder {
    private SubPriceFragment target;

    /**
     * Both clickable views are held here so unbind can detach their listeners after the fragment's
     * own fields are cleared.
     */
    private View viewTvChoose;
    private View viewTvChooseUnit;

    @UiThread
    public SubPriceFragment_ViewBinding(final SubPriceFragment target, View source) {
        this.target = target;

        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayoutCompat.class);
        target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvStandard'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
        target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", AppCompatTextView.class);
        viewTvChoose = view;
        // The clicked view p0 is passed through because onViewClicked tells the two sources apart
        // by view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_unit, "field 'tvChooseUnit' and method 'onViewClicked'");
        target.tvChooseUnit = Utils.castView(view, R.id.tv_choose_unit, "field 'tvChooseUnit'", AppCompatTextView.class);
        viewTvChooseUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A missing or wrongly typed view for any of these ids makes the lookup throw, so
        // construction fails rather than leaving a field null.
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", AppCompatEditText.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvUnit'", AppCompatTextView.class);
        target.llBrief = Utils.findRequiredViewAsType(source, R.id.ll_brief, "field 'llBrief'", LinearLayoutCompat.class);
        target.etBrief = Utils.findRequiredViewAsType(source, R.id.et_brief, "field 'etBrief'", AppCompatEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubPriceFragment target = this.target;
        // Clearing target first makes a repeated unbind fail at once with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPrice = null;
        target.tvStandard = null;
        target.tvChoose = null;
        target.tvChooseUnit = null;
        target.etNum = null;
        target.tvUnit = null;
        target.llBrief = null;
        target.etBrief = null;

        // Listeners are removed last, through the saved views, so those views no longer call back
        // into a fragment whose bindings are gone.
        viewTvChoose.setOnClickListener(null);
        viewTvChoose = null;
        viewTvChooseUnit.setOnClickListener(null);
        viewTvChooseUnit = null;
    }
}
