package com.velnevik.icolleague2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * File helpers for attachments, camera temp images and the cache screen.
 */
public class FileUtil {

    /** Folder of downloaded attachments. */
    public static final String DIRPATH_FILE = FilePathUtil.DIRPATH_FILE;

    /**
     * The address a camera app is given to write one of our files: from Android 7, where a file address may not leave
     * the app, a content address of the manifest's file provider; before that, the file address.
     */
    public static Uri getCameraOutputUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** Folder for temporary camera/cropped images, created when missing; ends with "/". */
    public static String getImageTempPath() {
        return FilePathUtil.getInstance().getImageTempPath();
    }

    /**
     * Size in bytes of a file, or of everything under a folder; 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count for display: "512B", "1.50KB", "3.20MB", "1.00GB".
     */
    public static String getFolderSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    /**
     * MIME type from the file extension; the any-type wildcard when unknown.
     */
    public static String getMIMEType(File file) {
        String ext = file == null ? "" : getExtentionName(file.getName()).toLowerCase(Locale.US);
        String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            if ("jpg".equals(ext) || "jpeg".equals(ext)) {
                type = "image/jpeg";
            } else if ("png".equals(ext)) {
                type = "image/png";
            } else if ("gif".equals(ext)) {
                type = "image/gif";
            } else {
                type = "*/*";
            }
        }
        return type;
    }

    /**
     * Extension after the last dot of a name or URL (query ignored), without the dot; "" if none.
     */
    public static String getExtentionName(String name) {
        if (name == null) {
            return "";
        }
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot > slash && dot < name.length() - 1) {
            return name.substring(dot + 1);
        }
        return "";
    }

    /**
     * Deletes everything under the folder (the folder itself stays); a plain file is deleted.
     */
    public static void deleteFiles(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFiles(child.getPath());
                }
                child.delete();
            }
        }
    }

    /**
     * Writes the bitmap as JPEG (quality 100) to path, creating the folder; false on failure.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A fresh name from the time plus a random number, e.g. "20240105134502123_4821".
     */
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return time + "_" + (new Random().nextInt(9000) + 1000);
    }
}
