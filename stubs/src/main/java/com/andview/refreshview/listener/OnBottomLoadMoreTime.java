// Stand-in for XRefreshView (com.andview.refreshview), not served by any Maven registry.
package com.andview.refreshview.listener;

/** Lets the page decide when its content counts as scrolled to the bottom. */
public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
