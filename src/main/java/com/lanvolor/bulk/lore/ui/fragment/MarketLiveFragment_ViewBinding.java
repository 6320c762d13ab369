/*
 * Binds the fragment's views from an inflated layout and later releases them. The constructor
 * looks up each required view by id, casts it to its field's type, assigns it to the target
 * fragment, and wires a debounced click on the search button to onSearchClick. unbind nulls those
 * fields and removes the click listener, and it throws if called a second time.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketLiveFragment_ViewBinding implements Unbinder {
  private MarketLiveFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View searchActionView;

  @UiThread
  public MarketLiveFragment_ViewBinding(final MarketLiveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.rvNormal = Utils.findRequiredViewAsType(source, R.id.rv_normal, "field 'rvNormal'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_action, "field 'searchAction' and method 'onSearchClick'");
    target.searchAction = Utils.castView(view, R.id.search_action, "field 'searchAction'", ImageView.class);
    searchActionView = view;
    // The debouncing listener stops rapid repeat taps from each calling onSearchClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.addArticle = Utils.findRequiredViewAsType(source, R.id.add_article, "field 'addArticle'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", BallPulseHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketLiveFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNormal = null;
    target.searchEt = null;
    target.searchAction = null;
    target.addArticle = null;
    target.refreshLayout = null;
    target.refreshHeader = null;

    // Removing the listener drops its hold on the fragment through the captured target.
    searchActionView.setOnClickListener(null);
    searchActionView = null;
  }
}
