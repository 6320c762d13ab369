/*
 * Binds views from an inflated layout into a TransferTradeFragment's fields and sends clicks on
 * three choice TextViews to its onViewClicked. The constructor looks up each required view by id
 * and casts it to the field's type. For the three clickable views it also keeps the view in a
 * field of its own, so that unbind can later detach the listener. unbind works once: it clears
 * target first, then every bound field, then the three listeners.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransferTradeFragment_ViewBinding implements Unbinder {
    private TransferTradeFragment target;

    /**
     * Holds the tv_choose_product_name view so unbind can remove its click listener; the next two
     * fields do the same for the date and address views.
     */
    private View view2131823819;

    private View view2131823822;

    private View view2131823824;

    @UiThread
    public TransferTradeFragment_ViewBinding(final TransferTradeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // the method for that error message.
        view = Utils.findRequiredView(source, R.id.tv_choose_product_name, "field 'tvChooseName' and method 'onViewClicked'");
        target.tvChooseName = Utils.castView(view, R.id.tv_choose_product_name, "field 'tvChooseName'", TextView.class);
        view2131823819 = view;
        // The debouncing listener filters rapid repeated taps before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, so one handler method serves all three choice views.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_date, "field 'tvChooseDate' and method 'onViewClicked'");
        target.tvChooseDate = Utils.castView(view, R.id.tv_choose_date, "field 'tvChooseDate'", TextView.class);
        view2131823822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'tvChooseAddress' and method 'onViewClicked'");
        target.tvChooseAddress = Utils.castView(view, R.id.tv_choose_address, "field 'tvChooseAddress'", TextView.class);
        view2131823824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are bound without listeners; findRequiredViewAsType does the lookup and the
        // cast in one step.
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
        target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand_Flag, "field 'ivBrand'", ImageView.class);
        target.ivDate = Utils.findRequiredViewAsType(source, R.id.iv_date_flag, "field 'ivDate'", ImageView.class);
        target.ivPlace = Utils.findRequiredViewAsType(source, R.id.iv_place_flag, "field 'ivPlace'", ImageView.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", BallPulseHeader.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken before target is nulled, so the fields can still be cleared; a
        // second call finds null and throws IllegalStateException.
        TransferTradeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvChooseName = null;
        target.tvChooseDate = null;
        target.tvChooseAddress = null;
        target.rlLayout = null;
        target.ivBrand = null;
        target.ivDate = null;
        target.ivPlace = null;
        target.refreshHeader = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Detaching the listeners drops their references to the fragment; the view fields are then
        // nulled so this binding keeps no views alive.
        view2131823819.setOnClickListener(null);
        view2131823819 = null;
        view2131823822.setOnClickListener(null);
        view2131823822 = null;
        view2131823824.setOnClickListener(null);
        view2131823824 = null;
    }
}
