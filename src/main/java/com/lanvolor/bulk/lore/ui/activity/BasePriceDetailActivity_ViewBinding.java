/*
 * Connects BasePriceDetailActivity's view fields to views in its layout by resource id, and sends
 * clicks on back_action and add_action to the activity's onViewClicked. The constructor looks up
 * each view under a root view, stores it on the activity, and keeps the two clickable views so
 * unbind can later detach their listeners. unbind clears every field the constructor set and both
 * listeners, and it may run only once per binding.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.ralvato.third.SuperTextView;
import com.flyco.tablayout.SlidingTabLayout;

public class BasePriceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while the binding is live; unbind sets it to null, and a later unbind call then
   * throws.
   */
  private BasePriceDetailActivity target;

  /**
   * Holds the back_action view so unbind can remove its click listener.
   */
  private View view2131296387;

  /**
   * Holds the add_action view for the same reason.
   */
  private View view2131296359;

  /**
   * Uses the window's decor view as the root, so the whole activity window is searched. The
   * activity's content view must already be set when this runs.
   */
  @UiThread
  public BasePriceDetailActivity_ViewBinding(BasePriceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if its id is missing from source or the view has an unexpected
   * type, so the layout must contain every id below. The message text names the field so a failure
   * can be traced.
   */
  @UiThread
  public BasePriceDetailActivity_ViewBinding(final BasePriceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.dWebview = Utils.findRequiredViewAsType(source, R.id.d_webview, "field 'dWebview'", WebView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // back_action is fetched untyped first because the same view is both cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.back_action, "field 'backAction' and method 'onViewClicked'");
    target.backAction = Utils.castView(view, R.id.back_action, "field 'backAction'", ImageView.class);
    view2131296387 = view;
    // A debouncing listener drops a second tap that lands before the first has been let through.
    // Both buttons call the same onViewClicked and pass the clicked view, so the activity tells
    // them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // add_action is bound the same way as back_action, with its own stored view for unbind.
    view = Utils.findRequiredView(source, R.id.add_action, "field 'addAction' and method 'onViewClicked'");
    target.addAction = Utils.castView(view, R.id.add_action, "field 'addAction'", SuperTextView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are display-only lookups with no listeners.
    target.tv_recent_time = Utils.findRequiredViewAsType(source, R.id.tv_recent_time, "field 'tv_recent_time'", TextView.class);
    target.tv_paste = Utils.findRequiredViewAsType(source, R.id.tv_paste, "field 'tv_paste'", TextView.class);
    target.tv_drop = Utils.findRequiredViewAsType(source, R.id.tv_drop, "field 'tv_drop'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_proportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tv_proportion'", TextView.class);
    target.tv_lowest_price = Utils.findRequiredViewAsType(source, R.id.tv_lowest_price, "field 'tv_lowest_price'", TextView.class);
    target.tv_top_price = Utils.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tv_top_price'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.ll_drop = Utils.findRequiredViewAsType(source, R.id.ll_drop, "field 'll_drop'", LinearLayout.class);
    target.rlLastPrice = Utils.findRequiredViewAsType(source, R.id.rl_last_price_layout, "field 'rlLastPrice'", LinearLayout.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePriceDetailActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dWebview = null;
    target.tablayout = null;
    target.viewpager = null;
    target.backAction = null;
    target.title = null;
    target.addAction = null;
    target.tv_recent_time = null;
    target.tv_paste = null;
    target.tv_drop = null;
    target.tv_price = null;
    target.tv_proportion = null;
    target.tv_lowest_price = null;
    target.tv_top_price = null;
    target.tv_area = null;
    target.ll_drop = null;
    target.rlLastPrice = null;
    target.ivFlag = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
