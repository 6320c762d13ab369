/*
 * Binds the six views of one circle-message row into a CircleMessageListAdapter.ViewHolderOne and
 * clears them again. The constructor finds each view by id under source and stores it in the
 * holder's matching field. unbind nulls those fields and the stored target, and may run only once
 * per binding.
 */
package com.lanvolor.bulk.hub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class CircleMessageListAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private CircleMessageListAdapter.ViewHolderOne target;

  @UiThread
  public CircleMessageListAdapter$ViewHolderOne_ViewBinding(
      CircleMessageListAdapter.ViewHolderOne target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in its message, if the id is
    // missing under source or the view is not of the requested class, so a layout change fails
    // here at bind time.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.circle_message_iv, "field 'mImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.circle_message_name, "field 'mName'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.circle_message_tv, "field 'mTv'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.circle_message_content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.circle_message_time, "field 'mTime'", TextView.class);
    target.mZan = Utils.findRequiredViewAsType(source, R.id.zan_iv, "field 'mZan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMessageListAdapter.ViewHolderOne target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mName = null;
    target.mTv = null;
    target.mContent = null;
    target.mTime = null;
    target.mZan = null;
  }
}
