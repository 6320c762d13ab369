package com.velnevik.smallvideo.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import com.velnevik.smallvideo.views.CameraPreviewView;

import java.io.File;

/**
 * 仿微信小视频录制：用预览中的摄像头录制 mp4（H.264 + AAC）到给定目录，
 * 文件名为 VID_时间戳.mp4。
 */
@SuppressWarnings("deprecation")
public class WXLikeVideoRecorder {

    private final Context mContext;
    private final String mFolder;
    private int mOutputWidth = 320;
    private int mOutputHeight = 240;
    private CameraPreviewView mCameraPreviewView;
    private MediaRecorder mMediaRecorder;
    private boolean mRecording;
    private String mFileName;
    private String mFilePath;

    public WXLikeVideoRecorder(Context context, String folder) {
        this.mContext = context;
        this.mFolder = folder;
    }

    public void setOutputSize(int width, int height) {
        this.mOutputWidth = width;
        this.mOutputHeight = height;
    }

    public void setCameraPreviewView(CameraPreviewView view) {
        this.mCameraPreviewView = view;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getFileName() {
        return mFileName;
    }

    /** 开始录制；没有摄像头或初始化失败时返回 false */
    public synchronized boolean startRecording() {
        if (mRecording) {
            return true;
        }
        Camera camera = mCameraPreviewView == null ? null : mCameraPreviewView.getCamera();
        if (camera == null) {
            return false;
        }
        File dir = new File(mFolder);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        mFileName = Constants.FILE_START_NAME + System.currentTimeMillis() + Constants.VIDEO_EXTENSION;
        mFilePath = new File(dir, mFileName).getAbsolutePath();

        mMediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mMediaRecorder.setCamera(camera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoSize(mOutputWidth, mOutputHeight);
            mMediaRecorder.setVideoEncodingBitRate(Constants.RESOLUTION_MEDIUM * 1024);
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setOutputFile(mFilePath);
            mMediaRecorder.setPreviewDisplay(mCameraPreviewView.getHolder().getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecording = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder(camera);
            new File(mFilePath).delete();
            return false;
        }
    }

    /** 停止录制，文件保留在 getFilePath()；stop 失败时文件被删除，getFilePath() 返回 null */
    public synchronized void stopRecording() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        Camera camera = mCameraPreviewView == null ? null : mCameraPreviewView.getCamera();
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // 录制时间太短时 stop 会失败，文件无效
            e.printStackTrace();
            if (mFilePath != null) {
                new File(mFilePath).delete();
            }
            mFilePath = null;
            mFileName = null;
        }
        releaseRecorder(camera);
    }

    private void releaseRecorder(Camera camera) {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
