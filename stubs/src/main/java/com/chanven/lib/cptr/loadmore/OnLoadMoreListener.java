// Stand-in for CommonPullToRefresh (com.chanven.lib.cptr), not served by any Maven registry.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
