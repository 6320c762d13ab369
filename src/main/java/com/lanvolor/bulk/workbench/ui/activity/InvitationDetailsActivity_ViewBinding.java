/*
 * Binds the invitation details screen's views to fields of InvitationDetailsActivity and sends
 * clicks on two of them to the activity's onViewClicked. The constructor finds each view under the
 * source root by id and fails with the quoted field description if one is missing or of the wrong
 * type. It keeps the two clickable views so unbind can later detach their listeners. unbind may
 * run only once: it drops the target, clears every field it set and removes both click listeners.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class InvitationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private InvitationDetailsActivity target;

  private View addView;

  private View headerBarTvBackView;

  @UiThread
  public InvitationDetailsActivity_ViewBinding(InvitationDetailsActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationDetailsActivity_ViewBinding(final InvitationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.headImage = Utils.findRequiredViewAsType(source, R.id.inviation_details_image, "field 'headImage'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.inviation_details_number, "field 'phone'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.inviation_details_label, "field 'label'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.inviation_details_name, "field 'name'", TextView.class);
    target.registrationTime = Utils.findRequiredViewAsType(source, R.id.inviation_details_registration_time, "field 'registrationTime'", TextView.class);
    target.uthenticationTime = Utils.findRequiredViewAsType(source, R.id.inviation_details_uthentication_time, "field 'uthenticationTime'", TextView.class);
    target.industry = Utils.findRequiredViewAsType(source, R.id.inviation_details_industry, "field 'industry'", TextView.class);
    // Found as a plain View first because the same view is both stored in a field and given a
    // click listener; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.inviation_details_add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.inviation_details_add, "field 'add'", Button.class);
    addView = view;
    // The debouncing listener drops clicks that arrive in quick succession; both the add button
    // and the back text view forward to the same onViewClicked, which gets the clicked view to
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uthentication_layout = Utils.findRequiredViewAsType(source, R.id.uthentication_layout, "field 'uthentication_layout'", RelativeLayout.class);
    target.industry_layout = Utils.findRequiredViewAsType(source, R.id.industry_layout, "field 'industry_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_bar_tv_back, "field 'header_bar_tv_back' and method 'onViewClicked'");
    target.header_bar_tv_back = Utils.castView(view, R.id.header_bar_tv_back, "field 'header_bar_tv_back'", TextView.class);
    headerBarTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationDetailsActivity target = this.target;
    // Throws on a second call; the target is cleared before its fields are, so a repeated call
    // cannot go further.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImage = null;
    target.phone = null;
    target.label = null;
    target.name = null;
    target.registrationTime = null;
    target.uthenticationTime = null;
    target.industry = null;
    target.add = null;
    target.uthentication_layout = null;
    target.industry_layout = null;
    target.header_bar_tv_back = null;

    // Removing the listeners stops the anonymous listener classes from keeping a reference to the
    // activity.
    addView.setOnClickListener(null);
    addView = null;
    headerBarTvBackView.setOnClickListener(null);
    headerBarTvBackView = null;
  }
}
