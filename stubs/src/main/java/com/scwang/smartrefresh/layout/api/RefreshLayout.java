// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any Maven registry.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as seen by its listeners. */
public interface RefreshLayout {
    /** Ends the refreshing state after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);
}
