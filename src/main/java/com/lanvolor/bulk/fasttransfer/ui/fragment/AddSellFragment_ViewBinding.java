/*
 * Connects AddSellFragment to its layout. The constructor looks up each required view by id, casts
 * it and stores it in the matching fragment field, then wires the three clickable views to
 * onViewClicked through debouncing listeners. References to those three views are kept in fields
 * so unbind can detach their listeners. unbind clears every field it set and may run only once per
 * binding, because a second call throws IllegalStateException.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class AddSellFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private AddSellFragment target;

  /**
   * Held only so unbind can remove the click listener from the tv_agree view; the next two fields
   * do the same for tv_trade_commit and tv_sale_agree.
   */
  private View view2131821216;

  private View view2131823808;

  private View view2131824407;

  /**
   * Runs on the UI thread. Each lookup throws if the id is missing from source, and the quoted
   * text names the field or method in that error.
   */
  @UiThread
  public AddSellFragment_ViewBinding(final AddSellFragment target, View source) {
    this.target = target;

    View view;
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", TextView.class);
    target.tvTradePrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_price, "field 'tvTradePrice'", TextView.class);
    target.tvTradeNum = Utils.findRequiredViewAsType(source, R.id.tv_trade_num, "field 'tvTradeNum'", TextView.class);
    target.protocolCheckBox = Utils.findRequiredViewAsType(source, R.id.protocol_checkBox, "field 'protocolCheckBox'", CheckBox.class);
    target.tvTradeAllCount = Utils.findRequiredViewAsType(source, R.id.tv_trade_all_count, "field 'tvTradeAllCount'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemDate = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvItemDate'", TextView.class);
    target.tvItemAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_address, "field 'tvItemAddress'", TextView.class);
    target.tvItemQuality = Utils.findRequiredViewAsType(source, R.id.tv_item_quality, "field 'tvItemQuality'", TextView.class);
    target.tvItemPercent = Utils.findRequiredViewAsType(source, R.id.tv_item_percent, "field 'tvItemPercent'", TextView.class);
    target.tvItemIndex = Utils.findRequiredViewAsType(source, R.id.tv_item_index, "field 'tvItemIndex'", TextView.class);
    target.tvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'tvItemNum'", TextView.class);
    target.llBrandLayout = Utils.findRequiredViewAsType(source, R.id.ll_brand_layout, "field 'llBrandLayout'", LinearLayout.class);
    target.llPlaceLayout = Utils.findRequiredViewAsType(source, R.id.ll_place_layout, "field 'llPlaceLayout'", LinearLayout.class);
    target.llWareLayout = Utils.findRequiredViewAsType(source, R.id.ll_warehouse_layout, "field 'llWareLayout'", LinearLayout.class);
    target.llSellerLayout = Utils.findRequiredViewAsType(source, R.id.ll_seller_layout, "field 'llSellerLayout'", LinearLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvWareHouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWareHouse'", TextView.class);
    target.tvSeller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tvSeller'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    view2131821216 = view;
    // Each listener hands the tapped view to onViewClicked, which switches on its id, so all three
    // taps share one handler and one debouncing listener type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trade_commit, "method 'onViewClicked'");
    view2131823808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_agree, "method 'onViewClicked'");
    view2131824407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target reference first, so a second call fails at the null check instead of
   * touching a fragment that was already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddSellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every injected view field so the fragment holds no views from the torn-down layout.
    target.tvTradeType = null;
    target.tvTradePrice = null;
    target.tvTradeNum = null;
    target.protocolCheckBox = null;
    target.tvTradeAllCount = null;
    target.tvItemName = null;
    target.tvItemDate = null;
    target.tvItemAddress = null;
    target.tvItemQuality = null;
    target.tvItemPercent = null;
    target.tvItemIndex = null;
    target.tvItemNum = null;
    target.llBrandLayout = null;
    target.llPlaceLayout = null;
    target.llWareLayout = null;
    target.llSellerLayout = null;
    target.tvBrand = null;
    target.tvPlace = null;
    target.tvWareHouse = null;
    target.tvSeller = null;

    // Removing the listeners stops later taps from reaching a fragment whose views are gone.
    view2131821216.setOnClickListener(null);
    view2131821216 = null;
    view2131823808.setOnClickListener(null);
    view2131823808 = null;
    view2131824407.setOnClickListener(null);
    view2131824407 = null;
  }
}
