// Stand-in for NewbieGuide 1.x (com.app.hubert), not served by any Maven registry.
package com.app.hubert.library;

import android.app.Activity;
import android.support.v4.app.Fragment;

/** Collects one guide page: its label, overlay layout, the ids of the views that close it, etc. */
public class Builder {

    final Activity activity;
    final Fragment fragment;
    String label;
    int layoutResId;
    int[] knownViewIds = new int[0];
    boolean alwaysShow;
    boolean everywhereCancelable = true;
    OnGuideChangedListener listener;

    Builder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** Name under which "already shown" is remembered. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Overlay layout and the ids of views in it that close the guide when clicked. */
    public Builder setLayoutRes(int layoutResId, int... knownViewIds) {
        this.layoutResId = layoutResId;
        this.knownViewIds = knownViewIds == null ? new int[0] : knownViewIds;
        return this;
    }

    /** true: show every time; false: only the first time for this label. */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /** true: a click anywhere on the overlay closes it. */
    public Builder setEveryWhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Controller build() {
        if (label == null || label.length() == 0) throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        return new Controller(this);
    }
}
