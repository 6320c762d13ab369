/*
 * Maps a list position to a group's first-line text and a numeric group id.
 */
package com.lanvolor.bulk.widget;

public interface DecorationCallback {
    String getGroupFirstLine(int position);

    long getGroupId(int position);
}
