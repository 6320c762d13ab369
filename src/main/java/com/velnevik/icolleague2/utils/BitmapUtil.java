package com.velnevik.icolleague2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before they are sent: decoded to fit 480x800 and stored as JPEG quality 80.
 */
public class BitmapUtil {

    private static final int REQ_WIDTH = 480;
    private static final int REQ_HEIGHT = 800;
    private static final int QUALITY = 80;

    /**
     * The reduced photo as JPEG bytes; null when the file is not a readable image.
     */
    public static byte[] getSmallBitmap(String filePath) {
        Bitmap bitmap = decodeSmall(filePath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * Path of a reduced JPEG copy in the temp image folder. A file that is not an image (e.g. a
     * voice note), or one already small enough, is returned as it is; so is the path when writing
     * the copy fails.
     */
    public static String getSmallBitmapPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return filePath;
        }
        if (calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT) <= 1) {
            return filePath;
        }
        Bitmap bitmap = decodeSmall(filePath);
        if (bitmap == null) {
            return filePath;
        }
        File out = new File(FileUtil.getImageTempPath(), "small_" + new File(filePath).getName());
        return saveJpeg(bitmap, out, filePath);
    }

    /**
     * Writes the bitmap to out as JPEG and recycles it; the path of out, or filePath when writing
     * fails.
     */
    protected static String saveJpeg(Bitmap bitmap, File out, String filePath) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap decodeSmall(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return Math.max(1, inSampleSize);
    }
}
