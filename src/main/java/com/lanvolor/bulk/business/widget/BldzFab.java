/*
 * Floating action button that draws a thin, mostly transparent arc over its normal rendering.
 * onSizeChanged rebuilds the paint and the arc bounds so they follow the view size, and onDraw
 * paints the arc after the superclass has drawn the button.
 */
package com.lanvolor.bulk.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class BldzFab extends FloatingActionButton {

    private Paint ovalPaint;

    private RectF oval;

    public BldzFab(Context context) {
        super(context);
    }

    public BldzFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BldzFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initOvalPaint();
    }

    private void initOvalPaint() {
        ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setStyle(Paint.Style.STROKE);
        ovalPaint.setColor(Color.parseColor("#10000000"));
        ovalPaint.setStrokeWidth(2);
        // The 1-pixel inset is half the 2-pixel stroke, so the centred stroke stays inside the
        // view; a 56x56 view gives bounds 1 to 55.
        oval = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angles run clockwise from three o'clock, so a 121-degree sweep from 210 ends at 331, an
        // arc across the top of the button.
        canvas.drawArc(oval, 210, 121, false, ovalPaint);
    }
}
