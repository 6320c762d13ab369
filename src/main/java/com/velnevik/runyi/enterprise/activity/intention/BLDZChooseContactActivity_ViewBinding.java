/*
 * Binds the contact-chooser activity's views. It finds the header back and title text views, the
 * list and the refresh view inside a source view and assigns them to the activity's fields. A
 * debounced click on the back view calls onViewClicked. The one-argument constructor uses the
 * window's decor view as the source. unbind reverses all of this.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;

public class BLDZChooseContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BLDZChooseContactActivity target;

  /**
   * Keeps the back view after the target's field is cleared, so unbind can still remove its click
   * listener.
   */
  private View tvBackView;

  @UiThread
  public BLDZChooseContactActivity_ViewBinding(BLDZChooseContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLDZChooseContactActivity_ViewBinding(final BLDZChooseContactActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_bar_tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.header_bar_tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_bar_tv_title, "field 'tvTitle'", TextView.class);
    target.mDataLv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mDataLv'", ListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xRefreshView, "field 'mRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLDZChooseContactActivity target = this.target;
    // Bindings may be cleared only once; any later call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.mDataLv = null;
    target.mRefreshView = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
