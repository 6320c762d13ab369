/*
 * Finds and creates the app's storage folders on external storage. Each folder path is a static
 * string computed once when the class loads, from the external storage root, a folder name and a
 * trailing slash. Each getter creates its folder with mkdirs when needed and returns the path, so
 * callers can append a file name directly. Most folders sit under a shared app folder that
 * getInstance also creates, while the saved-image and camera folders sit directly under the
 * storage root.
 */
package com.velnevik.icolleague2.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 本地存储路径设置类
 *
 */
public class FilePathUtil {

    private static FilePathUtil instance;
    public static final String FOLDER_ICOLLEAGUE = "com.velnevik.icolleague2";
    public static final String FOLDER_AUDIO = "autios";
    public static final String FOLDER_WC = "wcfiles";
    public static final String FOLDER_VIDEO = "videos";
    public static final String FOLDER_IMAGE = "images";
    public static final String FOLDER_IMAGE_SAVE = "BLDZIMAGE";
    public static final String FOLDER_TEMP_IMAGE = "temps";
    public static final String FOLDER_APPLICATION = "applications";
    public static final String FOLDER_FILE = "files";
    /**
     * Paths end with a slash, e.g. storage root R gives R/com.velnevik.icolleague2/autios/, so a
     * file name can be joined without adding a separator.
     */
    public static final String DIRPATH_AUDIO = Environment.getExternalStorageDirectory().getPath() + "/" + FOLDER_ICOLLEAGUE + "/" + FOLDER_AUDIO + "/";
    public static final String DIRPATH_WC = Environment.getExternalStorageDirectory().getPath() + "/" + FOLDER_ICOLLEAGUE + "/" + FOLDER_WC + "/";
    public static final String DIRPATH_VIDEO = Environment.getExternalStorageDirectory().getPath() + "/" + FOLDER_ICOLLEAGUE + "/" + FOLDER_VIDEO + "/";
    /**
     * Not final, unlike the paths around it, so any code can reassign it, and getImagePath returns
     * whatever value it holds at that time. It joins the File itself, whose string form is its
     * path, so the result has the same form as the others.
     */
    public static String DIRPATH_IMAGE = Environment.getExternalStorageDirectory() + "/" + FOLDER_ICOLLEAGUE + "/" + FOLDER_IMAGE + "/";
    public static final String DIRPATH_TEMP_IMAGE = Environment.getExternalStorageDirectory().getPath() + "/" + FOLDER_ICOLLEAGUE + "/" + FOLDER_TEMP_IMAGE + "/";
    public static final String DIRPATH_APPLICATION = Environment.getExternalStorageDirectory().getPath() + "/" + FOLDER_ICOLLEAGUE + "/" + FOLDER_APPLICATION + "/";
    /**
     * The saved-image folder and the camera folder sit directly under the storage root, outside
     * the app folder.
     */
    public static final String DIRPATH_SAVE_IMAGE = Environment.getExternalStorageDirectory().getPath() + "/" + FOLDER_IMAGE_SAVE + "/";
    public static final String DIRPATH_CAMERA = Environment.getExternalStorageDirectory().getPath() + "/" + "DCIM" + "/" + "Camera" + "/";
    public static final String DIRPATH_FILE = Environment.getExternalStorageDirectory().getPath() + "/" + FOLDER_ICOLLEAGUE + "/" + FOLDER_FILE + "/";
    private FilePathUtil() {

    }

    /**
     * 单例模式
     */
    public static synchronized FilePathUtil getInstance() {
        // Creates the top app folder once, on first access. mkdir makes only one level and its
        // result is ignored, and the later mkdirs calls in the getters also create this parent if
        // it is missing.
        if (null == instance) {
            instance = new FilePathUtil();
            File dirFirstFile = new File(Environment.getExternalStorageDirectory(), FOLDER_ICOLLEAGUE);
            if (!dirFirstFile.exists()) {
                dirFirstFile.mkdir();
            }
        }
        return instance;
    }

    /**
     * 语音存储路径
     */
    public String getAudioPath() {
        // mkdirs also creates missing parent folders, and its result is ignored, so this getter
        // and the ones like it return the path even if creation failed.
        File file = new File(DIRPATH_AUDIO);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DIRPATH_AUDIO;
    }

    /**
     * 工作圈路径
     */
    public String getWCFilePath() {
        File file = new File(DIRPATH_WC);
        if(!file.exists()) {
            file.mkdirs();
        }
        return DIRPATH_WC;
    }
    /**
     * 最外层文件夹
     */
    public String getIColeagueFilePath() {
        // Built from the storage root at call time rather than from a cached constant, and
        // returned without a trailing slash, unlike the other getters.
        File file = new File(Environment.getExternalStorageDirectory(), FOLDER_ICOLLEAGUE);
        if(!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 视频文件存储路径
     */
    public String getVideoPath() {
        File file = new File(DIRPATH_VIDEO);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DIRPATH_VIDEO;
    }

    /**
     * 图片文件存储路径
     */
    public String getImagePath() {
        File file = new File(DIRPATH_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DIRPATH_IMAGE;
    }

    /**
     * 临时图片存放地址
     */
    public String getImageTempPath() {
        File file = new File(DIRPATH_TEMP_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DIRPATH_TEMP_IMAGE;
    }

    /**
     * 图片保存路径
     */
    public String getImageSavePath() {
        File file = new File(DIRPATH_SAVE_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DIRPATH_SAVE_IMAGE;
    }

    /**
     * 轻应用地址
     */
    public String getApplicationPath() {
        File file = new File(DIRPATH_APPLICATION);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DIRPATH_APPLICATION;
    }

    /**
     * 照相机地址 - 拿到Camera文件夹地址
     */
    public String getCameraPath() {
        File file = new File(DIRPATH_CAMERA);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DIRPATH_CAMERA;
    }

    /**
     * 从完整路径中取出文件名
     * @param filePath ： 完整路径
     */
    public String getFileName(String filePath) {
        // Returns the part after the last slash, e.g. a/b/c.jpg gives c.jpg. With no slash,
        // lastIndexOf gives -1 and the whole string comes back, and a path ending in a slash gives
        // an empty string.
        if(!TextUtils.isEmpty(filePath)) {
            return filePath.substring(filePath.lastIndexOf("/")+1);
        }
        // Null or empty input gives null rather than an empty name.
        return null;
    }

    /**
     * 文件地址
     */
    public String getFilePath() {
        File file = new File(DIRPATH_FILE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DIRPATH_FILE;
    }

}
