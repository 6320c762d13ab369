// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), not served by any Maven registry.
package com.baoyz.swipemenulistview;

/** Fills the menu shown behind one row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
