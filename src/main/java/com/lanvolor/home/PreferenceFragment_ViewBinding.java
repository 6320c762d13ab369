/*
 * Assigns PreferenceFragment's two RecyclerView fields from the views with ids rv and
 * rv_horizontal, failing if either view is missing from the layout, and clears both fields on
 * unbind.
 */
package com.lanvolor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class PreferenceFragment_ViewBinding implements Unbinder {
  private PreferenceFragment target;

  @UiThread
  public PreferenceFragment_ViewBinding(PreferenceFragment target, View source) {
    this.target = target;

    target.rvFixed = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvFixed'", RecyclerView.class);
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'rvDynamic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceFragment target = this.target;
    // A second unbind throws, which is why the fragment sets its Unbinder to null after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFixed = null;
    target.rvDynamic = null;
  }
}
