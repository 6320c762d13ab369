// Stand-in for NewbieGuide 1.x (com.app.hubert), not served by any Maven registry.
package com.app.hubert.library;

import android.app.Activity;
import android.support.v4.app.Fragment;

/** Entry point: NewbieGuide.with(activity or fragment).setLabel(..).setLayoutRes(..)....build().show(). */
public class NewbieGuide {

    public static final int SUCCESS = 1;
    public static final int FAILED = -1;

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(null, fragment);
    }
}
