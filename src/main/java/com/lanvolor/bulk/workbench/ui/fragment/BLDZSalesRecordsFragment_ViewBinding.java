/*
 * Finds the fragment's RecyclerView and refresh frame in the inflated view, stores them in its
 * fields, and clears them again in unbind.
 */
package com.lanvolor.bulk.workbench.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

public class BLDZSalesRecordsFragment_ViewBinding implements Unbinder {
  private BLDZSalesRecordsFragment target;

  @UiThread
  public BLDZSalesRecordsFragment_ViewBinding(BLDZSalesRecordsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and names this field
    // in the error.
    target.mRecycleiew = Utils.findRequiredViewAsType(source, R.id.spending_record_recycle, "field 'mRecycleiew'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_sales_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLDZSalesRecordsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleiew = null;
    target.mPtrFrame = null;
  }
}
