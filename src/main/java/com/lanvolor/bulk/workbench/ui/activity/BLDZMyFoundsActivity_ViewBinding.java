/*
 * Connects BLDZMyFoundsActivity's annotated fields and its click handler to views in the layout.
 * The constructor looks up each required view by id and casts it into the target's field. For the
 * back and detail views it also installs a debouncing listener that forwards the click to
 * onViewClicked, which branches on the view id. unbind reverses this by clearing the four fields
 * and detaching both listeners, and it may run only once.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class BLDZMyFoundsActivity_ViewBinding implements Unbinder {
  private BLDZMyFoundsActivity target;

  private View view2131821500;

  private View view2131822962;

  @UiThread
  public BLDZMyFoundsActivity_ViewBinding(BLDZMyFoundsActivity target) {
    // The one-argument form binds against the activity's decor view, so every lookup searches the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLDZMyFoundsActivity_ViewBinding(final BLDZMyFoundsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_bar_tv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.header_bar_tv_back, "field 'mBack'", TextView.class);
    // The clickable views are kept in fields so that unbind can remove their listeners later.
    view2131821500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bldz_myfunds_item_detail_tv, "field 'mDetails' and method 'onViewClicked'");
    target.mDetails = Utils.castView(view, R.id.bldz_myfunds_item_detail_tv, "field 'mDetails'", TextView.class);
    view2131822962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step, because no listener needs
    // the raw view.
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.bldz_myfunds_balance_tv, "field 'mBalance'", TextView.class);
    target.mFrost = Utils.findRequiredViewAsType(source, R.id.bldz_myfunds_frost_tv, "field 'mFrost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLDZMyFoundsActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mDetails = null;
    target.mBalance = null;
    target.mFrost = null;

    view2131821500.setOnClickListener(null);
    view2131821500 = null;
    view2131822962.setOnClickListener(null);
    view2131822962 = null;
  }
}
