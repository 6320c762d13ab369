package com.velnevik.icolleague2.utils;

import android.view.View;
import android.widget.AbsListView;

/**
 * ListView tweaks.
 */
public class ListViewUtil {

    /**
     * Turns off the over-scroll glow/bounce of the list.
     */
    public static void setOverScrollMode(AbsListView listView) {
        if (listView != null) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
}
