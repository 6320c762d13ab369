/*
 * Connects SubOtherFragment's view fields and its click handler to views found in a layout root,
 * and undoes the connection on unbind. The constructor looks up each required view by id, casts it
 * to the field's type, and sends debounced clicks on the validity text to onViewClicked. unbind
 * clears the fields and the listener, and it can run only once.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class SubOtherFragment_ViewBinding implements Unbinder {
  private SubOtherFragment target;

  /**
   * Kept so that unbind can still remove the click listener after the target's field has been
   * cleared.
   */
  private View tvTimelinessView;

  @UiThread
  public SubOtherFragment_ViewBinding(final SubOtherFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_timeliness, "field 'tvTimeliness' and method 'onViewClicked'");
    target.tvTimeliness = Utils.castView(view, R.id.tv_timeliness, "field 'tvTimeliness'", AppCompatTextView.class);
    tvTimelinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", AppCompatRadioButton.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubOtherFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeliness = null;
    target.rbNo = null;
    target.rbYes = null;

    tvTimelinessView.setOnClickListener(null);
    tvTimelinessView = null;
  }
}
