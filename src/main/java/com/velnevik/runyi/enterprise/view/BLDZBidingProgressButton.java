package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竞价进度条：圆角底色上按百分比（0~100）填充已拍比例
 */
public class BLDZBidingProgressButton extends View {

    private double mProgress;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public BLDZBidingProgressButton(Context context) {
        this(context, null);
    }

    public BLDZBidingProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    /** 恢复初始状态：进度为 0 */
    public void initState() {
        mBackgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setColor(Color.parseColor("#F5A623"));
        mProgress = 0;
        invalidate();
    }

    /** 设置进度（百分比 0~100，超出范围时取边界值） */
    public void setProgress(double progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public double getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        if (mProgress > 0) {
            mRect.set(0, 0, (float) (getWidth() * mProgress / 100d), getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
