/*
 * Connects a CreateDistributeFragment to its layout's views and later disconnects it. The
 * constructor resolves each required view under the source root into a fragment field. Nine views,
 * starting with the rl_choose_storage container, get a debounced click listener that forwards to
 * the fragment's one onViewClicked method. Beyond what the buy binding above covers, it also binds
 * storage price and count labels, a status label and a flag image. Each clicked view is kept here
 * so unbind, which may run once, can detach every listener before clearing the fragment's fields.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class CreateDistributeFragment_ViewBinding implements Unbinder {
  /**
   * Null only after unbind; the check at the start of unbind relies on this.
   */
  private CreateDistributeFragment target;

  /**
   * The nine View fields here each keep one clicked view solely so unbind can remove its listener.
   */
  private View view2131824358;

  private View view2131824509;

  private View view2131824510;

  private View view2131820665;

  private View view2131823219;

  private View view2131823222;

  private View view2131821216;

  private View view2131823032;

  private View view2131824407;

  /**
   * Needs the main thread. An absent id or wrong view class aborts construction with an exception
   * whose message includes the quoted description. Fields bound before that point stay set and
   * later ones stay unset.
   */
  @UiThread
  public CreateDistributeFragment_ViewBinding(final CreateDistributeFragment target, View source) {
    this.target = target;

    // The first five labels use the same ids and fields as the buy binding, so a shared layout
    // change affects both classes.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvSaleAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvSaleAddress'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // rl_choose_storage is a RelativeLayout made clickable as a whole; castView checks the class
    // of the same view found for the listener, so the id is looked up only once.
    View view = Utils.findRequiredView(source, R.id.rl_choose_storage, "field 'rlChooseStorage' and method 'onViewClicked'");
    target.rlChooseStorage = Utils.castView(view, R.id.rl_choose_storage, "field 'rlChooseStorage'", RelativeLayout.class);
    view2131824358 = view;
    // Rapid repeat taps are dropped by the debouncing base class; taps on this container and on
    // every other listened view reach the same onViewClicked, which must branch on p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The storage labels and their enclosing layout are bound without listeners; only the
    // container above reacts to taps.
    target.tvStoragePrive = Utils.findRequiredViewAsType(source, R.id.tv_storage_prive, "field 'tvStoragePrive'", TextView.class);
    target.tvStorageNum = Utils.findRequiredViewAsType(source, R.id.tv_storage_num, "field 'tvStorageNum'", TextView.class);
    target.llChooseStorageLayout = Utils.findRequiredViewAsType(source, R.id.ll_choose_storage_layout, "field 'llChooseStorageLayout'", LinearLayout.class);
    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'etInputPrice'", EditText.class);
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.et_input_num, "field 'etInputNum'", EditText.class);
    target.rbYesChai = Utils.findRequiredViewAsType(source, R.id.rb_yes_chai, "field 'rbYesChai'", RadioButton.class);
    target.rbNoChai = Utils.findRequiredViewAsType(source, R.id.rb_no_chai, "field 'rbNoChai'", RadioButton.class);
    target.llChaifenLayout = Utils.findRequiredViewAsType(source, R.id.ll_chaifen_layout, "field 'llChaifenLayout'", LinearLayout.class);
    target.etMinNum = Utils.findRequiredViewAsType(source, R.id.et_min_num, "field 'etMinNum'", EditText.class);
    target.llMinNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_minNum_layout, "field 'llMinNumLayout'", LinearLayout.class);
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocol_checkBox, "field 'protocolCheck'", CheckBox.class);
    target.relationCheck = Utils.findRequiredViewAsType(source, R.id.ensure_relation, "field 'relationCheck'", CheckBox.class);
    target.anonymCheck = Utils.findRequiredViewAsType(source, R.id.check_anonym, "field 'anonymCheck'", CheckBox.class);
    target.llAnonymLayout = Utils.findRequiredViewAsType(source, R.id.ll_anonym_layout, "field 'llAnonymLayout'", LinearLayout.class);
    // Field name and id differ here: tvChooseStatue is filled from tv_choose_show, so search by
    // the id when changing the layout.
    target.tvChooseStatue = Utils.findRequiredViewAsType(source, R.id.tv_choose_show, "field 'tvChooseStatue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_hour, "field 'tvChooseHour' and method 'onViewClicked'");
    target.tvChooseHour = Utils.castView(view, R.id.tv_choose_hour, "field 'tvChooseHour'", TextView.class);
    view2131824509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_minute, "field 'tvChooseMinute' and method 'onViewClicked'");
    target.tvChooseMinute = Utils.castView(view, R.id.tv_choose_minute, "field 'tvChooseMinute'", TextView.class);
    view2131824510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivChooseFlag is read from id iv_choose_falg; the R field must match the layout id exactly as
    // written there.
    target.ivChooseFlag = Utils.findRequiredViewAsType(source, R.id.iv_choose_falg, "field 'ivChooseFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onViewClicked'");
    target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    view2131820665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'onViewClicked'");
    target.tvPlace = Utils.castView(view, R.id.tv_place, "field 'tvPlace'", TextView.class);
    view2131823219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tvWarehouse' and method 'onViewClicked'");
    target.tvWarehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    view2131823222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBrandLayout = Utils.findRequiredViewAsType(source, R.id.ll_brand_layout, "field 'llBrandLayout'", LinearLayout.class);
    target.llPlaceLayout = Utils.findRequiredViewAsType(source, R.id.ll_place_layout, "field 'llPlaceLayout'", LinearLayout.class);
    target.llWarehouseLayout = Utils.findRequiredViewAsType(source, R.id.ll_warehouse_layout, "field 'llWarehouseLayout'", LinearLayout.class);
    // These three views trigger onViewClicked but are never exposed to the fragment as fields.
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    view2131821216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    view2131823032 = view;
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

  @Override
  @CallSuper
  public void unbind() {
    CreateDistributeFragment target = this.target;
    // A repeated unbind throws IllegalStateException rather than touching the already cleared
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty view fields set in the constructor are nulled so the fragment no longer refers to
    // the torn-down views.
    target.tvDate = null;
    target.tvSaleAddress = null;
    target.tvQuality = null;
    target.tvPercent = null;
    target.tvName = null;
    target.rlChooseStorage = null;
    target.tvStoragePrive = null;
    target.tvStorageNum = null;
    target.llChooseStorageLayout = null;
    target.etInputPrice = null;
    target.etInputNum = null;
    target.rbYesChai = null;
    target.rbNoChai = null;
    target.llChaifenLayout = null;
    target.etMinNum = null;
    target.llMinNumLayout = null;
    target.protocolCheck = null;
    target.relationCheck = null;
    target.anonymCheck = null;
    target.llAnonymLayout = null;
    target.tvChooseStatue = null;
    target.tvChooseHour = null;
    target.tvChooseMinute = null;
    target.ivChooseFlag = null;
    target.tvBrand = null;
    target.tvPlace = null;
    target.tvWarehouse = null;
    target.llBrandLayout = null;
    target.llPlaceLayout = null;
    target.llWarehouseLayout = null;

    // Listeners are removed before each reference is dropped. The anonymous listeners capture
    // target, so a surviving view would otherwise keep the fragment reachable and keep forwarding
    // clicks to it.
    view2131824358.setOnClickListener(null);
    view2131824358 = null;
    view2131824509.setOnClickListener(null);
    view2131824509 = null;
    view2131824510.setOnClickListener(null);
    view2131824510 = null;
    view2131820665.setOnClickListener(null);
    view2131820665 = null;
    view2131823219.setOnClickListener(null);
    view2131823219 = null;
    view2131823222.setOnClickListener(null);
    view2131823222 = null;
    view2131821216.setOnClickListener(null);
    view2131821216 = null;
    view2131823032.setOnClickListener(null);
    view2131823032 = null;
    view2131824407.setOnClickListener(null);
    view2131824407 = null;
  }
}
