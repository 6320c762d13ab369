/*
 * Binds a BLDZRecommendActivity to its inflated views and removes those bindings later. The
 * constructor finds each required view in the source tree and stores five of them in the
 * activity's fields. Clicks on three views go to the activity's single onViewClicked method. Those
 * three click views are also kept here, so that unbind can later remove their listeners and clear
 * every field it set.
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

public class BLDZRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings have already been released.
   */
  private BLDZRecommendActivity target;

  private View view2131820845;

  private View view2131822972;

  private View view2131822973;

  @UiThread
  public BLDZRecommendActivity_ViewBinding(BLDZRecommendActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLDZRecommendActivity_ViewBinding(final BLDZRecommendActivity target, View source) {
    this.target = target;

    View view;
    // The number view is both a bound field and a click source, so it is looked up once and the
    // same reference serves both roles.
    view = Utils.findRequiredView(source, R.id.number, "field 'mNumber' and method 'onViewClicked'");
    target.mNumber = Utils.castView(view, R.id.number, "field 'mNumber'", TextView.class);
    view2131820845 = view;
    // All three click sources share one handler, and the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTodayNumber = Utils.findRequiredViewAsType(source, R.id.today_number, "field 'mTodayNumber'", TextView.class);
    target.mShareScore = Utils.findRequiredViewAsType(source, R.id.cumulative_score_share, "field 'mShareScore'", TextView.class);
    target.mTodayIntegral = Utils.findRequiredViewAsType(source, R.id.today_integral, "field 'mTodayIntegral'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_qr, "method 'onViewClicked'");
    view2131822972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_link, "method 'onViewClicked'");
    view2131822973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BLDZRecommendActivity target = this.target;
    // A second call to unbind fails here rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumber = null;
    target.mTodayNumber = null;
    target.mShareScore = null;
    target.mTodayIntegral = null;
    target.mImageView = null;

    // Removing the listeners stops these views from holding listener objects that refer to the
    // activity.
    view2131820845.setOnClickListener(null);
    view2131820845 = null;
    view2131822972.setOnClickListener(null);
    view2131822972 = null;
    view2131822973.setOnClickListener(null);
    view2131822973 = null;
  }
}
