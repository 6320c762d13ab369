/*
 * Connects HubCommentActivity's view fields to views in a layout and sends clicks on the commit
 * button and the back text to the activity's onViewClicked. The constructor looks up each required
 * view by ID and casts it to the field's type. It keeps the two clickable views so that unbind can
 * detach their listeners later. unbind clears the fields and the listeners and can run once per
 * binding.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HubCommentActivity_ViewBinding implements Unbinder {
  private HubCommentActivity target;

  /**
   * Kept only so unbind can remove the commit button's click listener.
   */
  private View view2131821130;

  private View view2131821500;

  @UiThread
  public HubCommentActivity_ViewBinding(HubCommentActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HubCommentActivity_ViewBinding(final HubCommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.commit_btn, "field 'btnCommit'", Button.class);
    view2131821130 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // re-enabled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'etComment'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.header_bar_tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.header_bar_tv_back, "field 'tvBack'", TextView.class);
    view2131821500 = view;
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
    HubCommentActivity target = this.target;
    // target is cleared just below, so a second call throws; each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCommit = null;
    target.etComment = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvBack = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131821130.setOnClickListener(null);
    view2131821130 = null;
    view2131821500.setOnClickListener(null);
    view2131821500 = null;
  }
}
