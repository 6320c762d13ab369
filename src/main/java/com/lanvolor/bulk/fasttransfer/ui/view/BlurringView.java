package com.lanvolor.bulk.fasttransfer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view (the one behind the share panel) under a light overlay.
 * The blur comes from drawing the view into a small bitmap and scaling it up with filtering.
 */
public class BlurringView extends View {

    /** How much smaller the bitmap is than the view; larger means blurrier. */
    private static final int DOWNSAMPLE = 8;
    private static final int OVERLAY_COLOR = Color.argb(0xAA, 0xFF, 0xFF, 0xFF);

    private View mBlurredView;
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();
    /** True while the blurred view is being copied, in case this view is drawn inside it. */
    private boolean mCopying;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCopying) {
            return;
        }
        if (mBlurredView != null && mBlurredView != this && mBlurredView.getWidth() > 0 && mBlurredView.getHeight() > 0) {
            int w = Math.max(1, mBlurredView.getWidth() / DOWNSAMPLE);
            int h = Math.max(1, mBlurredView.getHeight() / DOWNSAMPLE);
            if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
                recycleBitmap();
                mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                mBitmapCanvas = new Canvas(mBitmap);
            }
            mBitmap.eraseColor(Color.TRANSPARENT);
            mBitmapCanvas.save();
            mBitmapCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            mCopying = true;
            try {
                mBlurredView.draw(mBitmapCanvas);
            } finally {
                mCopying = false;
            }
            mBitmapCanvas.restore();
            mDst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBitmap, null, mDst, mPaint);
        }
        canvas.drawColor(OVERLAY_COLOR);
    }

    /**
     * Frees the bitmap and lets go of the blurred view.
     */
    public void onDestroy() {
        recycleBitmap();
        mBlurredView = null;
    }

    private void recycleBitmap() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            mBitmapCanvas = null;
        }
    }
}
