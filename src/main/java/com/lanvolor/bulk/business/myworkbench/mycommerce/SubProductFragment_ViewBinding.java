/*
 * Binds and releases the seven view fields of SubProductFragment. The constructor looks each view
 * up by id in the inflated layout and casts it to the field's type. unbind later sets every one of
 * those fields to null, so the fragment no longer holds the views.
 */
package com.lanvolor.bulk.business.myworkbench.mycommerce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class SubProductFragment_ViewBinding implements Unbinder {
  private SubProductFragment target;

  @UiThread
  public SubProductFragment_ViewBinding(SubProductFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
    // with the field named in the message.
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", AppCompatTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", AppCompatTextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", AppCompatTextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayoutCompat.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubProductFragment target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind throws
    // this exception instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProduct = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.tvQuality = null;
    target.tvPercent = null;
    target.llStatus = null;
    target.tvState = null;
  }
}
