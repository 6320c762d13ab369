/*
 * Connects the twelve view fields of a GuaDanAdapter.ViewHolder to views found by id under a row
 * view, and clears them again on unbind. Lookups use the required variant, so a missing view or
 * one of another type throws during construction rather than leaving a null field. One instance
 * serves one holder, and unbind may run only once.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.daimajia.swipe.SwipeLayout;

public class GuaDanAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null on unbind, which is how a second unbind is
   * detected.
   */
  private GuaDanAdapter.ViewHolder target;

  @UiThread
  public GuaDanAdapter$ViewHolder_ViewBinding(GuaDanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvChandi = Utils.findRequiredViewAsType(source, R.id.tv_chandi, "field 'tvChandi'", TextView.class);
    target.llWarelayout = Utils.findRequiredViewAsType(source, R.id.ll_warehouse_layout, "field 'llWarelayout'", LinearLayout.class);
    target.tvWareHouse = Utils.findRequiredViewAsType(source, R.id.tv_wareHouse, "field 'tvWareHouse'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.ivBargain = Utils.findRequiredViewAsType(source, R.id.iv_bargain, "field 'ivBargain'", ImageView.class);
    target.ivOwnFlag = Utils.findRequiredViewAsType(source, R.id.iv_own_flag, "field 'ivOwnFlag'", ImageView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'llLayout'", LinearLayout.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuaDanAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is released even
    // though its fields are nulled through the local copy.
    this.target = null;

    target.tvUnitPrice = null;
    target.tvNum = null;
    target.tvBrand = null;
    target.tvChandi = null;
    target.llWarelayout = null;
    target.tvWareHouse = null;
    target.tvShare = null;
    target.tvReply = null;
    target.ivBargain = null;
    target.ivOwnFlag = null;
    target.llLayout = null;
    target.swipelayout = null;
  }
}
