/*
 * Binds SubSellFragment's view fields from an inflated layout and routes clicks on the unit label
 * to onViewClicked. unbind nulls those fields and removes the listener. Each binder supports a
 * single unbind, since a second call throws.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class SubSellFragment_ViewBinding implements Unbinder {
  private SubSellFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View tvChooseUnitView;

  @UiThread
  public SubSellFragment_ViewBinding(final SubSellFragment target, View source) {
    this.target = target;

    View view;
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", AppCompatEditText.class);
    // Fetched once as a plain View because it serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_choose_unit, "field 'tvChooseUnit' and method 'onViewClicked'");
    target.tvChooseUnit = Utils.castView(view, R.id.tv_choose_unit, "field 'tvChooseUnit'", AppCompatTextView.class);
    tvChooseUnitView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap opens the
    // picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", AppCompatRadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", AppCompatRadioButton.class);
    target.etAbove = Utils.findRequiredViewAsType(source, R.id.et_above, "field 'etAbove'", AppCompatEditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvUnit'", AppCompatTextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubSellFragment target = this.target;
    // A null target means unbind already ran; target is nulled before the view fields, so any
    // later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNum = null;
    target.tvChooseUnit = null;
    target.rbYes = null;
    target.rbNo = null;
    target.etAbove = null;
    target.tvUnit = null;
    target.llNum = null;

    // Removing the listener drops its captured reference to the fragment.
    tvChooseUnitView.setOnClickListener(null);
    tvChooseUnitView = null;
  }
}
