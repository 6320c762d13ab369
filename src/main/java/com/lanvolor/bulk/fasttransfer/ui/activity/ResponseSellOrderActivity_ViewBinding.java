/*
 * Wires the views of the sell-order response screen into a ResponseSellOrderActivity and sends
 * their clicks back to it. The constructor looks up each id under a root view and stores the views
 * in the activity's fields. It also attaches a debounced listener to four clickable views, and
 * each listener calls the activity's onViewClicked. unbind undoes this once per binding: it nulls
 * the activity's fields and detaches the four listeners.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class ResponseSellOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value afterwards marks the binding as
   * cleared, which is how unbind detects a second call.
   */
  private ResponseSellOrderActivity target;

  /**
   * The four clickable views are kept here, apart from the activity's fields, so unbind can detach
   * their listeners. This matters because tv_agree and tv_sale_agree have no field on the
   * activity.
   */
  private View tvBackView;

  private View tvEnsureCommitView;

  private View tvAgreeView;

  private View tvSaleAgreeView;

  @UiThread
  public ResponseSellOrderActivity_ViewBinding(ResponseSellOrderActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResponseSellOrderActivity_ViewBinding(final ResponseSellOrderActivity target, View source
  ) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting the description string when the id
    // is absent, so a layout without tv_back fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast. A view of another class under this
    // id fails with an exception naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_address, "field 'tvAddress'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_item_quality, "field 'tvQuality'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_item_percent, "field 'tvPercent'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_item_index, "field 'tvIndex'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'tvNum'", TextView.class);
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", TextView.class);
    target.tvTradePrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_price, "field 'tvTradePrice'", TextView.class);
    target.tvEnsureNum = Utils.findRequiredViewAsType(source, R.id.tv_ensure_num, "field 'tvEnsureNum'", TextView.class);
    target.llEnsureNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_ensure_num_layout, "field 'llEnsureNumLayout'", LinearLayout.class);
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.et_input_num, "field 'etInputNum'", EditText.class);
    target.tvQualityRang = Utils.findRequiredViewAsType(source, R.id.tv_quality_rang, "field 'tvQualityRang'", TextView.class);
    target.llEditNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_edit_num_layout, "field 'llEditNumLayout'", LinearLayout.class);
    // The commit button both fills tvEnsureCommit and forwards its clicks. The view is also kept
    // so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_ensure_commit, "field 'tvEnsureCommit' and method 'onViewClicked'");
    target.tvEnsureCommit = Utils.castView(view, R.id.tv_ensure_commit, "field 'tvEnsureCommit'", TextView.class);
    tvEnsureCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocol_checkBox, "field 'protocolCheck'", CheckBox.class);
    target.tvTradeAllCount = Utils.findRequiredViewAsType(source, R.id.tv_trade_all_count, "field 'tvTradeAllCount'", TextView.class);
    target.llBrandLayout = Utils.findRequiredViewAsType(source, R.id.ll_brand_layout, "field 'llBrandLayout'", LinearLayout.class);
    target.llPlaceLayout = Utils.findRequiredViewAsType(source, R.id.ll_place_layout, "field 'llPlaceLayout'", LinearLayout.class);
    target.llWareLayout = Utils.findRequiredViewAsType(source, R.id.ll_warehouse_layout, "field 'llWareLayout'", LinearLayout.class);
    target.llSellerLayout = Utils.findRequiredViewAsType(source, R.id.ll_seller_layout, "field 'llSellerLayout'", LinearLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvWareHouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWareHouse'", TextView.class);
    target.tvSeller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tvSeller'", TextView.class);
    // tv_agree and tv_sale_agree only forward clicks. The activity holds no field for them, so
    // onViewClicked must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_agree, "method 'onViewClicked'");
    tvSaleAgreeView = view;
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
    ResponseSellOrderActivity target = this.target;
    // Because the first call nulled target, a second unbind throws; each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that touches these fields sees null, so it must
    // not run after unbind.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.tvQuality = null;
    target.tvPercent = null;
    target.tvIndex = null;
    target.tvNum = null;
    target.tvTradeType = null;
    target.tvTradePrice = null;
    target.tvEnsureNum = null;
    target.llEnsureNumLayout = null;
    target.etInputNum = null;
    target.tvQualityRang = null;
    target.llEditNumLayout = null;
    target.tvEnsureCommit = null;
    target.protocolCheck = null;
    target.tvTradeAllCount = null;
    target.llBrandLayout = null;
    target.llPlaceLayout = null;
    target.llWareLayout = null;
    target.llSellerLayout = null;
    target.tvBrand = null;
    target.tvPlace = null;
    target.tvWareHouse = null;
    target.tvSeller = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the view tree no
    // longer holds the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvEnsureCommitView.setOnClickListener(null);
    tvEnsureCommitView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvSaleAgreeView.setOnClickListener(null);
    tvSaleAgreeView = null;
  }
}
