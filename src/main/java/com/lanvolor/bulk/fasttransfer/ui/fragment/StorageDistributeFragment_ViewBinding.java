/*
 * Connects a StorageDistributeFragment to its inflated layout. The constructor looks up each
 * required view in source by resource id and stores it in a field of the target, then routes
 * clicks on four views to target.onViewClicked through debouncing listeners. unbind reverses this:
 * it nulls every target field, detaches the four click listeners and drops the views this object
 * kept. The constructor must run first, and unbind may run only once, because a second call
 * throws.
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

public class StorageDistributeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. A null value means the bindings have been cleared, and
   * the check in unbind depends on this.
   */
  private StorageDistributeFragment target;

  /**
   * The four clickable views are kept here and not on the target, because the target has no fields
   * for them and unbind still needs them to remove their listeners.
   */
  private View tvAgreeView;

  private View tvStorageCommitView;

  private View rlChooseStorageView;

  private View tvSaleAgreeView;

  @UiThread
  public StorageDistributeFragment_ViewBinding(final StorageDistributeFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has the wrong
    // type. The quoted text names the field in that error, so a layout and field mismatch shows up
    // at bind time and not later.
    target.tvChooseShow = Utils.findRequiredViewAsType(source, R.id.tv_choose_show, "field 'tvChooseShow'", TextView.class);
    target.tvStoragePrice = Utils.findRequiredViewAsType(source, R.id.tv_storage_prive, "field 'tvStoragePrice'", TextView.class);
    target.tvStorageNum = Utils.findRequiredViewAsType(source, R.id.tv_storage_num, "field 'tvStorageNum'", TextView.class);
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", TextView.class);
    target.tvTradePrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_price, "field 'tvTradePrice'", TextView.class);
    target.tvTradeNum = Utils.findRequiredViewAsType(source, R.id.tv_trade_num, "field 'tvTradeNum'", TextView.class);
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocol_checkBox, "field 'protocolCheck'", CheckBox.class);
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
    // This lookup only checks that the view exists, because the view is used only as a click
    // source. The description names the method that will handle its clicks.
    View view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    tvAgreeView = view;
    // A debouncing listener ignores repeated taps that come faster than it accepts them. All four
    // views call the same onViewClicked, so that method has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_storage_commit, "method 'onViewClicked'");
    tvStorageCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_storage, "method 'onViewClicked'");
    rlChooseStorageView = view;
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
    // The field is copied to a local variable and nulled before the views are cleared, so a second
    // call to unbind reaches the exception instead of clearing twice.
    StorageDistributeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment release its views once they are unbound.
    target.tvChooseShow = null;
    target.tvStoragePrice = null;
    target.tvStorageNum = null;
    target.tvTradeType = null;
    target.tvTradePrice = null;
    target.tvTradeNum = null;
    target.protocolCheck = null;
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

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // target. The view field is then nulled as well.
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvStorageCommitView.setOnClickListener(null);
    tvStorageCommitView = null;
    rlChooseStorageView.setOnClickListener(null);
    rlChooseStorageView = null;
    tvSaleAgreeView.setOnClickListener(null);
    tvSaleAgreeView = null;
  }
}
