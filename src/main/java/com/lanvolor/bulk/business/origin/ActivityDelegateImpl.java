package com.lanvolor.bulk.business.origin;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.ref.WeakReference;

/**
 * Sets the activity's layout and binds its views in onCreate, unbinds them in onDestroy. Holds the
 * activity weakly, like FragmentDelegateImpl does with its fragment.
 */
public class ActivityDelegateImpl implements ActivityDelegate {
    private int mLayoutResId; //布局id
    private WeakReference<Activity> mRef; //弱引用
    private Unbinder unbinder;

    public ActivityDelegateImpl(Activity activity) {
        mRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setLayoutResId must run before this, because the default 0 is not a valid layout.
        if (mRef != null && mRef.get() != null) {
            Activity activity = mRef.get();
            activity.setContentView(mLayoutResId);
            unbinder = ButterKnife.bind(activity);
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (mRef != null) {
            mRef.clear();
            mRef = null;
        }
    }

    @Override
    public void setLayoutResId(@LayoutRes int layoutResId) {
        this.mLayoutResId = layoutResId;
    }
}
