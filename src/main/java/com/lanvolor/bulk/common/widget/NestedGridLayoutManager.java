package com.lanvolor.bulk.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager for a RecyclerView inside a scrolling parent: the list does not scroll by
 * itself, the parent scrolls it with the rest of the page.
 */
public class NestedGridLayoutManager extends GridLayoutManager {

    public NestedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
