package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度：灰色底环上按 progress / maxProgress 画出已完成的弧
 */
public class BLDZCustomeCircleProgress extends View {

    private int mMaxProgress = 100;
    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mStrokeWidth;

    public BLDZCustomeCircleProgress(Context context) {
        this(context, null);
    }

    public BLDZCustomeCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        mOval.set(half, half, size - half, size - half);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (mMaxProgress > 0 && mProgress > 0) {
            mPaint.setColor(Color.parseColor("#F5A623"));
            canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, mMaxProgress) / mMaxProgress, false, mPaint);
        }
    }
}
