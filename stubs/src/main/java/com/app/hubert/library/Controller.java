// Stand-in for NewbieGuide 1.x (com.app.hubert), not served by any Maven registry.
package com.app.hubert.library;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows one guide page as an overlay on the activity's window and removes it again. */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder mBuilder;
    private FrameLayout mOverlay;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    private Activity activity() {
        return mBuilder.activity != null ? mBuilder.activity : mBuilder.fragment.getActivity();
    }

    /** Shows the overlay; returns NewbieGuide.SUCCESS, or FAILED when not shown (already shown once, no window). */
    public int show() {
        final Activity activity = activity();
        if (activity == null || mOverlay != null) return NewbieGuide.FAILED;
        final SharedPreferences sp = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (!mBuilder.alwaysShow && sp.getBoolean(mBuilder.label, false)) return NewbieGuide.FAILED;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mOverlay = new FrameLayout(activity);
        mOverlay.setClickable(true);
        if (mBuilder.layoutResId != 0) {
            LayoutInflater.from(activity).inflate(mBuilder.layoutResId, mOverlay, true);
        }
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        };
        for (int id : mBuilder.knownViewIds) {
            View known = mOverlay.findViewById(id);
            if (known != null) known.setOnClickListener(close);
        }
        if (mBuilder.everywhereCancelable) mOverlay.setOnClickListener(close);
        decor.addView(mOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sp.edit().putBoolean(mBuilder.label, true).apply();
        if (mBuilder.listener != null) mBuilder.listener.onShowed(this);
        return NewbieGuide.SUCCESS;
    }

    /** Removes the overlay (if shown) and tells the listener. */
    public void remove() {
        if (mOverlay == null) return;
        ViewGroup parent = (ViewGroup) mOverlay.getParent();
        if (parent != null) parent.removeView(mOverlay);
        mOverlay = null;
        if (mBuilder.listener != null) mBuilder.listener.onRemoved(this);
    }

    /** Forgets that this label was shown. */
    public void resetLabel() {
        Activity activity = activity();
        if (activity != null) activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).edit().remove(mBuilder.label).apply();
    }
}
