/*
 * Connects BLDZMyWalletActivity's annotated fields and its onViewClicked handler to views in the
 * inflated layout. The constructor finds each required view by id and stores it into the target's
 * field. For the deposit, search and back views it also attaches a debouncing click listener that
 * forwards the clicked view to onViewClicked, which branches on its id. Three view fields keep
 * those clickable views so that unbind can remove the listeners. unbind also nulls the six bound
 * fields and refuses a second call.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class BLDZMyWalletActivity_ViewBinding implements Unbinder {
  private BLDZMyWalletActivity target;

  private View view2131822024;

  private View view2131822017;

  private View view2131822016;

  @UiThread
  public BLDZMyWalletActivity_ViewBinding(BLDZMyWalletActivity target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLDZMyWalletActivity_ViewBinding(final BLDZMyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so each bound view
    // must be present in the inflated layout.
    view = Utils.findRequiredView(source, R.id.fund_bottom_tv, "field 'mFundtv' and method 'onViewClicked'");
    target.mFundtv = Utils.castView(view, R.id.fund_bottom_tv, "field 'mFundtv'", TextView.class);
    view2131822024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fund_search_tv, "field 'fundSearchTv' and method 'onViewClicked'");
    target.fundSearchTv = Utils.castView(view, R.id.fund_search_tv, "field 'fundSearchTv'", TextView.class);
    view2131822017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three totals carry no click handler, so they are found and cast in one call and kept
    // in no view field.
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.fund_total_amount, "field 'mAmount'", TextView.class);
    target.mIncome = Utils.findRequiredViewAsType(source, R.id.fund_total_income, "field 'mIncome'", TextView.class);
    target.mTixian = Utils.findRequiredViewAsType(source, R.id.fund_total_tixian, "field 'mTixian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fund_record_back, "field 'ivBack' and method 'onViewClicked'");
    // The back control is cast to ImageView to match the declared type of ivBack.
    target.ivBack = Utils.castView(view, R.id.fund_record_back, "field 'ivBack'", ImageView.class);
    view2131822016 = view;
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
    BLDZMyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a repeat call hits the check above and throws.
    this.target = null;

    target.mFundtv = null;
    target.fundSearchTv = null;
    target.mAmount = null;
    target.mIncome = null;
    target.mTixian = null;
    target.ivBack = null;

    // Detaching listeners here drops the references through which a click could still reach the
    // released activity.
    view2131822024.setOnClickListener(null);
    view2131822024 = null;
    view2131822017.setOnClickListener(null);
    view2131822017 = null;
    view2131822016.setOnClickListener(null);
    view2131822016 = null;
  }
}
