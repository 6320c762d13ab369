/*
 * Connects ExponentDetailActivity to its layout: it finds each required view by id, assigns it to
 * the matching activity field, and routes taps on back, title and add to onViewClicked. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * accepts any root view. unbind undoes all of this and may run only once per binding.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.ralvato.third.SuperTextView;

public class ExponentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ExponentDetailActivity target;

  /**
   * The three views with click listeners are kept so unbind can detach those listeners.
   */
  private View view2131821053;

  private View view2131820656;

  private View view2131821054;

  @UiThread
  public ExponentDetailActivity_ViewBinding(ExponentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExponentDetailActivity_ViewBinding(final ExponentDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing or a view has the wrong type, and the
    // description string names the field in that error.
    target.dWebview = Utils.findRequiredViewAsType(source, R.id.d_webview, "field 'dWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back_action, "field 'backAction' and method 'onViewClicked'");
    target.backAction = Utils.castView(view, R.id.back_action, "field 'backAction'", ImageView.class);
    view2131821053 = view;
    // DebouncingOnClickListener ignores further taps until the main thread re-enables it, so rapid
    // repeat taps are dropped before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    view2131820656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_action, "field 'addAction' and method 'onViewClicked'");
    target.addAction = Utils.castView(view, R.id.add_action, "field 'addAction'", SuperTextView.class);
    view2131821054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.bldzSubscritionContent = Utils.findRequiredViewAsType(source, R.id.bldz_subscrition_content, "field 'bldzSubscritionContent'", FrameLayout.class);
    target.tvRecentTime = Utils.findRequiredViewAsType(source, R.id.tv_recent_time, "field 'tvRecentTime'", TextView.class);
    target.tv_yesterday_price = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_price, "field 'tv_yesterday_price'", TextView.class);
    target.tv_paste = Utils.findRequiredViewAsType(source, R.id.tv_paste, "field 'tv_paste'", TextView.class);
    target.tv_drop = Utils.findRequiredViewAsType(source, R.id.tv_drop, "field 'tv_drop'", TextView.class);
    target.tv_opening_digital = Utils.findRequiredViewAsType(source, R.id.tv_opening_digital, "field 'tv_opening_digital'", TextView.class);
    target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_top_digital, "field 'tvTopPrice'", TextView.class);
    target.tvLowPrice = Utils.findRequiredViewAsType(source, R.id.tv_lowest_digital, "field 'tvLowPrice'", TextView.class);
    target.tvYesterdayEnd = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_end, "field 'tvYesterdayEnd'", TextView.class);
    target.yesterdayEnd = Utils.findRequiredViewAsType(source, R.id.yesterday_end, "field 'yesterdayEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExponentDetailActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.dWebview = null;
    target.backAction = null;
    target.title = null;
    target.addAction = null;
    target.header = null;
    target.bldzSubscritionContent = null;
    target.tvRecentTime = null;
    target.tv_yesterday_price = null;
    target.tv_paste = null;
    target.tv_drop = null;
    target.tv_opening_digital = null;
    target.tvTopPrice = null;
    target.tvLowPrice = null;
    target.tvYesterdayEnd = null;
    target.yesterdayEnd = null;

    // Removing the listeners stops the views from referring to the anonymous listeners, which hold
    // the activity.
    view2131821053.setOnClickListener(null);
    view2131821053 = null;
    view2131820656.setOnClickListener(null);
    view2131820656 = null;
    view2131821054.setOnClickListener(null);
    view2131821054 = null;
  }
}
