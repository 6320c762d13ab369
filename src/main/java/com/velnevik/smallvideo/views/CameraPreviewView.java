package com.velnevik.smallvideo.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 摄像头预览：Surface 就绪后把摄像头画面显示在本 View 上（竖屏，旋转 90 度），
 * Surface 销毁时停止预览。摄像头已被释放时（由 CameraCallback 告知）不再操作它。
 */
@SuppressWarnings("deprecation")
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    public interface CameraCallback {
        /** 摄像头是否已被释放 */
        boolean obtainCameraReleaseState();
    }

    private Camera mCamera;
    private int mCameraId;
    private CameraCallback mCameraCallback;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    public void setCameraCallback(CameraCallback callback) {
        this.mCameraCallback = callback;
    }

    public void setCamera(Camera camera, int cameraId) {
        this.mCamera = camera;
        this.mCameraId = cameraId;
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            startPreview(getHolder());
        }
    }

    /** 停止预览并释放摄像头 */
    public void destroyCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
            } catch (RuntimeException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    public int getCameraId() {
        return mCameraId;
    }

    private boolean cameraUsable() {
        return mCamera != null && (mCameraCallback == null || !mCameraCallback.obtainCameraReleaseState());
    }

    private void startPreview(SurfaceHolder holder) {
        if (!cameraUsable()) {
            return;
        }
        try {
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!cameraUsable() || holder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (RuntimeException ignored) {
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (cameraUsable()) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
