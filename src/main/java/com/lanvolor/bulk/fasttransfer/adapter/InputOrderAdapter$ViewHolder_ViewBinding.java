/*
 * Binds the eight views of one input-order row to an InputOrderAdapter.ViewHolder, and clears them
 * again. The constructor looks up each view by id in the row and casts it to its field's type.
 * unbind releases the references and can only succeed once per binding.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.daimajia.swipe.SwipeLayout;

public class InputOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder it filled. It is null once unbind has run.
   */
  private InputOrderAdapter.ViewHolder target;

  @UiThread
  public InputOrderAdapter$ViewHolder_ViewBinding(InputOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'etInputPrice'", EditText.class);
    target.tvCut = Utils.findRequiredViewAsType(source, R.id.tv_cut, "field 'tvCut'", TextView.class);
    target.tvSeller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tvSeller'", TextView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeLayout.class);
    target.tvSellShow = Utils.findRequiredViewAsType(source, R.id.tv_sell_show, "field 'tvSellShow'", TextView.class);
    target.tvChooseSell = Utils.findRequiredViewAsType(source, R.id.tv_choose_sell, "field 'tvChooseSell'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.llPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_layout, "field 'llPriceLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputOrderAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the holder even
    // while the fields are being reset.
    this.target = null;

    target.etInputPrice = null;
    target.tvCut = null;
    target.tvSeller = null;
    target.swipelayout = null;
    target.tvSellShow = null;
    target.tvChooseSell = null;
    target.tvLine = null;
    target.llPriceLayout = null;
  }
}
