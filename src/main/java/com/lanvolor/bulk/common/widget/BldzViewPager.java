package com.lanvolor.bulk.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velnevik.icolleague2.view.CustomViewPager;

/**
 * ViewPager whose swipe gesture can be turned off (pages then change only from code).
 */
public class BldzViewPager extends CustomViewPager {

    public BldzViewPager(Context context) {
        super(context);
    }

    public BldzViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        setCanScroll(scrollable);
    }
}
