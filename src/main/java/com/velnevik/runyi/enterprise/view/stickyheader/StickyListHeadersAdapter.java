package com.velnevik.runyi.enterprise.view.stickyheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter class for a list with sticky headers. When implementing this you must return a
 * view from getHeaderView that can be recycled, just as you do with
 * {@link android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)} IDs
 * do not have to be stable.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data at the specified position in the set.
     * 
     * @param position index of the header item for which to get a view.
     * @param convertView a view to be recycled if possible.
     * @param parent the parent that this view will eventually be attached to.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get the header ID for the group at position. All items in the same group should have the same
     * header ID.
     */
    public long getHeaderId(int position);
}
