package com.velnevik.icolleague2.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading for heads and chat thumbnails.
 */
public class ImageUtil {

    private static final int THUMB_DP = 120;

    /**
     * Loads url into the view, showing defaultRes while loading, on error and for an empty url.
     * Nothing happens for a finished activity.
     */
    public static void loadImage(Context context, String url, int defaultRes, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (url == null || url.trim().length() == 0) {
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).dontAnimate().into(imageView);
    }

    /**
     * The largest centred square of the bitmap.
     */
    public static Bitmap cropThumbBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == h) {
            return bitmap;
        }
        int size = Math.min(w, h);
        return Bitmap.createBitmap(bitmap, (w - size) / 2, (h - size) / 2, size, size);
    }

    /**
     * The bitmap scaled down so its longer side is at most 120dp; smaller bitmaps are returned as
     * they are.
     */
    public static Bitmap loadThumbBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null || context == null) {
            return bitmap;
        }
        int max = DisplayUtil.dip2px(context, THUMB_DP);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        if (longer <= max) {
            return bitmap;
        }
        float scale = (float) max / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
