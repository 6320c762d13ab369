// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by any Maven registry.
package com.chad.library.adapter.base.entity;

/** An item that tells the multi-type adapter which of its layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
