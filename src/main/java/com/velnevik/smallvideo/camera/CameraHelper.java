package com.velnevik.smallvideo.camera;

import android.hardware.Camera;

/**
 * 打开摄像头的辅助方法。
 */
@SuppressWarnings("deprecation")
public class CameraHelper {

    /** 后置摄像头的 id；没有后置摄像头时取第一个摄像头（0） */
    public static int getDefaultCameraID() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    /** 打开指定摄像头；被占用或没有权限时返回 null */
    public static Camera getCameraInstance(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
