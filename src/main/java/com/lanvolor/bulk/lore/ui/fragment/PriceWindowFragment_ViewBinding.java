/*
 * Copies the three views of PriceWindowFragment's layout into its fields and clears them again on
 * unbind(). The constructor throws if a view id is missing or has the wrong type.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PriceWindowFragment_ViewBinding implements Unbinder {
  private PriceWindowFragment target;

  @UiThread
  public PriceWindowFragment_ViewBinding(PriceWindowFragment target, View source) {
    this.target = target;

    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.slidingtablayout, "field 'slidingtablayout'", SlidingTabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.hintLocation = Utils.findRequiredViewAsType(source, R.id.hint_location, "field 'hintLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceWindowFragment target = this.target;
    // A second unbind() throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingtablayout = null;
    target.viewPage = null;
    target.hintLocation = null;
  }
}
