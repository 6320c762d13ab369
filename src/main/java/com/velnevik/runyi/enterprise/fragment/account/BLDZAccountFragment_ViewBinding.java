/*
 * Wires the account fragment's logout view so each click reaches the fragment's OnClick through a
 * debouncing listener. unbind then detaches that listener and drops the held references, and it is
 * meant to be called once.
 */
package com.velnevik.runyi.enterprise.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class BLDZAccountFragment_ViewBinding implements Unbinder {
  private BLDZAccountFragment target;

  private View loginoutView;

  @UiThread
  public BLDZAccountFragment_ViewBinding(final BLDZAccountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bldz_enterprise_myaccount_user_loginout, "method 'OnClick'");
    loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call finds target already null and throws, so the listener is only ever
    // cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginoutView.setOnClickListener(null);
    loginoutView = null;
  }
}
