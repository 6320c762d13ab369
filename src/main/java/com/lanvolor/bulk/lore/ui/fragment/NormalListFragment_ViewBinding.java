/*
 * Looks up each view annotated in NormalListFragment from the inflated layout and assigns it to
 * that fragment's fields. It also routes clicks on search_action to onSearchClick through a
 * debouncing listener. Each required lookup throws if the view is missing or has the wrong type.
 * unbind reverses all of this and can run only once.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NormalListFragment_ViewBinding implements Unbinder {
  private NormalListFragment target;

  /**
   * Holds the search_action view so unbind can detach its click listener.
   */
  private View view2131823417;

  @UiThread
  public NormalListFragment_ViewBinding(final NormalListFragment target, View source) {
    this.target = target;

    View view;
    target.rvNormal = Utils.findRequiredViewAsType(source, R.id.rv_normal, "field 'rvNormal'", RecyclerView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.add_view, "field 'view'", LinearLayout.class);
    target.tvCategorys = Utils.findRequiredViewAsType(source, R.id.tv_categorys, "field 'tvCategorys'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // The raw view is fetched first so the same reference can be cast into the field and kept in
    // view2131823417 for the listener.
    view = Utils.findRequiredView(source, R.id.search_action, "field 'searchAction' and method 'onSearchClick'");
    target.searchAction = Utils.castView(view, R.id.search_action, "field 'searchAction'", ImageView.class);
    view2131823417 = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.kindAction = Utils.findRequiredViewAsType(source, R.id.kind_action, "field 'kindAction'", LinearLayout.class);
    target.kindFragment = Utils.findRequiredViewAsType(source, R.id.kind_fragment, "field 'kindFragment'", FrameLayout.class);
    target.addArticle = Utils.findRequiredViewAsType(source, R.id.add_article, "field 'addArticle'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", BallPulseHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNormal = null;
    target.view = null;
    target.tvCategorys = null;
    target.searchEt = null;
    target.searchAction = null;
    target.kindAction = null;
    target.kindFragment = null;
    target.addArticle = null;
    target.refreshLayout = null;
    target.refreshHeader = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    view2131823417.setOnClickListener(null);
    view2131823417 = null;
  }
}
