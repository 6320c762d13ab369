/*
 * Binds SelectedFragment's five view fields from an inflated layout and wires the add_select
 * view's click to selectOnclik; unbind undoes both. The required-view lookups throw when an id is
 * missing from the layout or the view has the wrong type.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectedFragment_ViewBinding implements Unbinder {
  private SelectedFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View addSelectView;

  @UiThread
  public SelectedFragment_ViewBinding(final SelectedFragment target, View source) {
    this.target = target;

    target.rvNormal = Utils.findRequiredViewAsType(source, R.id.rv_normal, "field 'rvNormal'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.add_select, "field 'addSelect' and method 'selectOnclik'");
    target.addSelect = Utils.castView(view, R.id.add_select, "field 'addSelect'", ImageView.class);
    addSelectView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap calls selectOnclik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOnclik();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", BallPulseHeader.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedFragment target = this.target;
    // A second unbind fails fast; target is cleared first so the fields are nulled exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNormal = null;
    target.addSelect = null;
    target.refreshLayout = null;
    target.refreshHeader = null;
    target.layoutTitle = null;

    // The listener captures the fragment, so clearing it drops the view's reference to that
    // fragment.
    addSelectView.setOnClickListener(null);
    addSelectView = null;
  }
}
