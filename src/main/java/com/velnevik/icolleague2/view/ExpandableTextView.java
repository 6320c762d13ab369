/*
 * TextView that starts limited to three lines with a 10dp bottom padding; setLineNum can change
 * the line limit later.
 */
package com.velnevik.icolleague2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(3);
        // 设置文字到外边界的距离
        int dp2px = dp2px(10);
        setPadding(0, 0, 0,dp2px);
    }

    public void setLineNum(int lineNum) {
        setMaxLines(lineNum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLineCount() <= 3) {
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Converts dp to pixels using the screen density, adding 0.5 so the int cast rounds to
     * nearest: at density 1.5, 10dp gives 15.5, which casts to 15.
     */
    private int dp2px(float dpValue) {
        final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        final float scale = displayMetrics.density;
        return (int) (dpValue * scale + 0.5f);
    }


}
