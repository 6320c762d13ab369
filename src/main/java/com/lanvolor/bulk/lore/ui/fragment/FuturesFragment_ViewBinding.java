/*
 * Finds the tab strip, two layouts and the ViewPager that FuturesFragment uses in its inflated
 * layout and assigns them to its fields. Every lookup is required and typed, so a missing id or a
 * view of another class fails at construction. unbind sets all four fields and the target to null,
 * which lets the fragment's views be released.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;

public class FuturesFragment_ViewBinding implements Unbinder {
  private FuturesFragment target;

  @UiThread
  public FuturesFragment_ViewBinding(FuturesFragment target, View source) {
    this.target = target;

    target.futureExchangeStb = Utils.findRequiredViewAsType(source, R.id.future_exchange_stb, "field 'futureExchangeStb'", SlidingTabLayout.class);
    target.futureExchangeLayout = Utils.findRequiredViewAsType(source, R.id.future_exchange_layout, "field 'futureExchangeLayout'", LinearLayout.class);
    target.futureTitleLayout = Utils.findRequiredViewAsType(source, R.id.future_title_layout, "field 'futureTitleLayout'", LinearLayout.class);
    target.futureViewpager = Utils.findRequiredViewAsType(source, R.id.future_viewpager, "field 'futureViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuturesFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.futureExchangeStb = null;
    target.futureExchangeLayout = null;
    target.futureTitleLayout = null;
    target.futureViewpager = null;
  }
}
