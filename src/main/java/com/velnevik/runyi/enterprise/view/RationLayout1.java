/*
 * A FrameLayout that sets its height to half its content width when the width is exact and the
 * height is not.
 */
package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RationLayout1 extends FrameLayout {
    private float ration = 0.5f;

    public RationLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RationLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RationLayout1(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int higthMode = MeasureSpec.getMode(heightMeasureSpec);
        int higthSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: an exact width of 300 with padding 10 on each side gives a content width of 280
        // and a height of 140. The final exact height is 140 plus the top and bottom padding.
        // ration only needs to be positive here, because the half comes from the fixed 1 / 2.
        if (widthMode == MeasureSpec.EXACTLY && higthMode != MeasureSpec.EXACTLY && ration > 0) {
            int imageWidth = widthSize - this.getPaddingLeft() - this.getPaddingRight();
            int imageHeight = (int) (imageWidth * 1 / 2 + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(imageHeight + this
                    .getPaddingBottom() + this.getPaddingTop(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
