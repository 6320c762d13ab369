package com.lanvolor.bulk.business.util;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Sets the visibility only when it changes. A null view is ignored.
     */
    public static void setViewVisible(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
