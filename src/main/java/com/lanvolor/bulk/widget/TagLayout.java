package com.lanvolor.bulk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velnevik.runyi.enterprise.view.customview.EFlowLayout;

/**
 * 流式标签布局：children are laid out left to right with their margins and wrap to a new line
 * when the row is full (EFlowLayout's layout).
 */
public class TagLayout extends EFlowLayout {

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
