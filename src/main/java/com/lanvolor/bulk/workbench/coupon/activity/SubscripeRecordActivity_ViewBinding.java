/*
 * Connects SubscripeRecordActivity's annotated fields to the views in its layout and routes
 * back-button clicks to its OnClick. unbind undoes both. The constructor looks up each required
 * view by id and fails if one is missing or has the wrong type. unbind clears every field and the
 * click listener, and it may run only once.
 */
package com.lanvolor.bulk.workbench.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.velnevik.icolleague2.view.CustomViewPager;

public class SubscripeRecordActivity_ViewBinding implements Unbinder {
  private SubscripeRecordActivity target;

  /**
   * Holds the back view so that unbind can remove its click listener.
   */
  private View view2131823084;

  @UiThread
  public SubscripeRecordActivity_ViewBinding(SubscripeRecordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscripeRecordActivity_ViewBinding(final SubscripeRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'OnClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131823084 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before they
    // reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SegmentTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    target.tv_cumulative_income = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_income, "field 'tv_cumulative_income'", TextView.class);
    target.tv_receive_income = Utils.findRequiredViewAsType(source, R.id.tv_receive_income, "field 'tv_receive_income'", TextView.class);
    target.tv_estimated_income = Utils.findRequiredViewAsType(source, R.id.tv_estimated_income, "field 'tv_estimated_income'", TextView.class);
    target.tv_expenditure_money = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_money, "field 'tv_expenditure_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscripeRecordActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tab_layout = null;
    target.view_pager = null;
    target.tv_cumulative_income = null;
    target.tv_receive_income = null;
    target.tv_estimated_income = null;
    target.tv_expenditure_money = null;

    view2131823084.setOnClickListener(null);
    view2131823084 = null;
  }
}
