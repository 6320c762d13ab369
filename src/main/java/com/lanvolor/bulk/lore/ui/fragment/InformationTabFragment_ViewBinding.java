/*
 * Binds the four views of InformationTabFragment by id from a source view into the fragment's
 * fields, and clears them again on unbind. Each lookup is required, so a missing id or a view of
 * the wrong type fails during construction. unbind may run only once and throws if called a second
 * time.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;

public class InformationTabFragment_ViewBinding implements Unbinder {
  private InformationTabFragment target;

  @UiThread
  public InformationTabFragment_ViewBinding(InformationTabFragment target, View source) {
    this.target = target;

    target.bldzInformationTabLayout = Utils.findRequiredViewAsType(source, R.id.bldz_information_tab_layout, "field 'bldzInformationTabLayout'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.bldzInformationLayout = Utils.findRequiredViewAsType(source, R.id.bldz_information_layout, "field 'bldzInformationLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_bar_tv_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail the check above.
    this.target = null;

    // Nulling the fields releases the fragment's references to the bound views.
    target.bldzInformationTabLayout = null;
    target.pager = null;
    target.bldzInformationLayout = null;
    target.headerTitle = null;
  }
}
