/*
 * Connects the fragment's fields to views found by ID in the inflated layout. It also routes taps
 * on the three filter labels and the empty-state button to onViewClicked. Each lookup throws if
 * the view is missing or has the wrong type, so the layout must contain every ID used here. unbind
 * reverses this: it nulls the fragment's view fields, removes the four click listeners, and may
 * run only once.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAttentionStandFragment_ViewBinding implements Unbinder {
  private MyAttentionStandFragment target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View chooseNameView;
  private View chooseDateView;
  private View chooseAddressView;
  private View emptyButtonView;

  @UiThread
  public MyAttentionStandFragment_ViewBinding(final MyAttentionStandFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the view is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_choose_product_name, "field 'tvChooseName' and method 'onViewClicked'");
    target.tvChooseName = Utils.castView(view, R.id.tv_choose_product_name, "field 'tvChooseName'", TextView.class);
    chooseNameView = view;
    // Each listener drops a rapid repeat click, then forwards the clicked view to onViewClicked,
    // whose ID selects the case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_date, "field 'tvChooseDate' and method 'onViewClicked'");
    target.tvChooseDate = Utils.castView(view, R.id.tv_choose_date, "field 'tvChooseDate'", TextView.class);
    chooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'tvChooseAddress' and method 'onViewClicked'");
    target.tvChooseAddress = Utils.castView(view, R.id.tv_choose_address, "field 'tvChooseAddress'", TextView.class);
    chooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // These views have no click handlers, so a typed lookup is all they need.
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.rl_selector, "field 'llSelector'", LinearLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty_layout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
    target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand_Flag, "field 'ivBrand'", ImageView.class);
    target.ivDate = Utils.findRequiredViewAsType(source, R.id.iv_date_flag, "field 'ivDate'", ImageView.class);
    target.ivPlace = Utils.findRequiredViewAsType(source, R.id.iv_place_flag, "field 'ivPlace'", ImageView.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", BallPulseHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // btn_empty has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_empty, "method 'onViewClicked'");
    emptyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionStandFragment target = this.target;
    // target is cleared first, so a second call to unbind fails here instead of touching stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseName = null;
    target.tvChooseDate = null;
    target.tvChooseAddress = null;
    target.llSelector = null;
    target.rlEmptyLayout = null;
    target.rlLayout = null;
    target.ivBrand = null;
    target.ivDate = null;
    target.ivPlace = null;
    target.refreshHeader = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners lets these views drop their references to the fragment.
    chooseNameView.setOnClickListener(null);
    chooseNameView = null;
    chooseDateView.setOnClickListener(null);
    chooseDateView = null;
    chooseAddressView.setOnClickListener(null);
    chooseAddressView = null;
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
  }
}
