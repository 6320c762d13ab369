/*
 * View filled at construction with the color from BLDZStyleUtil.getColor, for use as a divider
 * line.
 */
package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.velnevik.icolleague2.utils.BLDZStyleUtil;

/**
 * 分隔线
 */
public class BLDZLineView extends View {

    public BLDZLineView(Context context) {
        super(context);
        onSetBackgroundColor();
    }

    public BLDZLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onSetBackgroundColor();
    }

    public void onSetBackgroundColor() {
        setBackgroundColor(BLDZStyleUtil.getColor());
    }

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color, and throws
     * IllegalArgumentException for any other string.
     */
    public void setBackgroundColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }
}
