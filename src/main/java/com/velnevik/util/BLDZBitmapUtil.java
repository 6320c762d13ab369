package com.velnevik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.velnevik.icolleague2.utils.BitmapUtil;

import java.io.File;

/**
 * 上传前压缩图片。getSmallBitmap(String) 继承自 {@link BitmapUtil}。
 */
public class BLDZBitmapUtil extends BitmapUtil {

    private static final int PUBLISH_MAX_SIZE = 1280;

    /**
     * 把图片缩到长边不超过 maxSize 像素，存为 JPEG 临时文件并返回其路径；
     * 不是图片或写文件失败时返回原路径。
     */
    public static String getSmallBitmapPath(String filePath, int maxSize) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return filePath;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        int bigSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (bigSide > maxSize) {
            float scale = (float) maxSize / bigSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "bldz_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, "small_" + System.currentTimeMillis() + "_" + new File(filePath).getName());
        return saveJpeg(bitmap, out, filePath);
    }

    /** 发布（商圈、资讯）用的压缩图片路径 */
    public static String getPublishImagePath(String filePath) {
        return getSmallBitmapPath(filePath, PUBLISH_MAX_SIZE);
    }
}
