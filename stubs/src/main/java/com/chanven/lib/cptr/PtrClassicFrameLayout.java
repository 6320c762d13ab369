// Stand-in for CommonPullToRefresh (com.chanven.lib.cptr), not served by any Maven registry.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

/** The pull-to-refresh frame with the library's default header (here: no visible header). */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
