/*
 * Finds the three views FutureChildFragment uses in its inflated layout and assigns them to its
 * fields. unbind clears these fields together with the target.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FutureChildFragment_ViewBinding implements Unbinder {
  private FutureChildFragment target;

  @UiThread
  public FutureChildFragment_ViewBinding(FutureChildFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong type fails here.
    target.rvNormal = Utils.findRequiredViewAsType(source, R.id.rv_normal, "field 'rvNormal'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", BallPulseHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureChildFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNormal = null;
    target.refreshLayout = null;
    target.refreshHeader = null;
  }
}
