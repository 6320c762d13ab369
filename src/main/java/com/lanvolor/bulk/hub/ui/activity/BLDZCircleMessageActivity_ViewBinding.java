/*
 * Binds BLDZCircleMessageActivity's RecyclerView field from a view tree and clears it again on
 * unbind.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class BLDZCircleMessageActivity_ViewBinding implements Unbinder {
  private BLDZCircleMessageActivity target;

  @UiThread
  public BLDZCircleMessageActivity_ViewBinding(BLDZCircleMessageActivity target) {
    // With no source given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLDZCircleMessageActivity_ViewBinding(BLDZCircleMessageActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or of the wrong type.
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.message_recycle, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLDZCircleMessageActivity target = this.target;
    // A second unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first lets the activity be freed even if later steps fail.
    this.target = null;

    target.mRecycle = null;
  }
}
