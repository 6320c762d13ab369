/*
 * Looks up the checkbox, the five text fields and the row layout of a CancelOrderAdapter row by id
 * and stores them in the holder. unbind nulls the same seven fields, so the holder no longer keeps
 * the row's views.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class CancelOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CancelOrderAdapter.ViewHolder target;

  @UiThread
  public CancelOrderAdapter$ViewHolder_ViewBinding(CancelOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming its field if the id is missing or the view has
    // another type. The cancel_order_item layout must therefore contain all seven ids with these
    // types.
    target.cancelCheckBox = Utils.findRequiredViewAsType(source, R.id.cancel_checkBox, "field 'cancelCheckBox'", CheckBox.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.llItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'llItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelCheckBox = null;
    target.tvPrice = null;
    target.tvQuality = null;
    target.tvPlace = null;
    target.tvWarehouse = null;
    target.tvBrand = null;
    target.llItemLayout = null;
  }
}
