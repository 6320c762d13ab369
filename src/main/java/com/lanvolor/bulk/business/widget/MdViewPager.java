package com.lanvolor.bulk.business.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velnevik.icolleague2.view.CustomViewPager;

/**
 * ViewPager used inside the material (CoordinatorLayout) home page; its swipe gesture can be
 * turned off with setCanScroll(false) so pages change only from code.
 */
public class MdViewPager extends CustomViewPager {

    public MdViewPager(Context context) {
        super(context);
    }

    public MdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
