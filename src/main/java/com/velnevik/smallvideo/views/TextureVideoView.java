package com.velnevik.smallvideo.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * 基于 TextureView 的小视频播放控件：setDataSource/setVideoPath 指定视频，play() 播放，stop() 停止；
 * 按 ScaleType 缩放画面，可静音、循环播放。
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public enum ScaleType {
        /** 拉伸铺满 */
        FITXY,
        /** 完整显示并居中 */
        FITCENTER,
        /** 等比铺满并居中裁剪 */
        CENTER_CROP
    }

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private String mPath;
    private boolean mSilence;
    private boolean mLooping;
    private boolean mPlayWhenReady;
    private boolean mPrepared;
    private ScaleType mScaleType = ScaleType.FITXY;
    private int mVideoWidth;
    private int mVideoHeight;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        updateTextureViewSize();
    }

    public void setDataSource(String path) {
        setVideoPath(path, false, false);
    }

    public void setVideoPath(String path, Boolean isSilence) {
        setVideoPath(path, isSilence, false);
    }

    public void setVideoPath(String path, Boolean isSilence, boolean isLooping) {
        stop();
        mPath = path;
        mSilence = isSilence != null && isSilence;
        mLooping = isLooping;
    }

    public void start() {
        play();
    }

    /** 播放当前视频；画面未就绪时在就绪后开始 */
    public void play() {
        if (TextUtils.isEmpty(mPath)) {
            return;
        }
        mPlayWhenReady = true;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            return;
        }
        if (mSurface != null && mMediaPlayer == null) {
            openVideo();
        }
    }

    public void pause() {
        mPlayWhenReady = false;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    /** 停止并释放播放器 */
    public void stop() {
        mPlayWhenReady = false;
        mPrepared = false;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void openVideo() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setLooping(mLooping);
            if (mSilence) {
                mMediaPlayer.setVolume(0f, 0f);
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    updateTextureViewSize();
                    if (mPlayWhenReady) {
                        mp.start();
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stop();
                    return true;
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    private void updateTextureViewSize() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        Matrix matrix = new Matrix();
        if (mVideoWidth > 0 && mVideoHeight > 0 && viewWidth > 0 && viewHeight > 0 && mScaleType != ScaleType.FITXY) {
            // TextureView 默认把画面拉伸到整个 View；先还原比例再按类型缩放
            float scaleX = mVideoWidth / viewWidth;
            float scaleY = mVideoHeight / viewHeight;
            float fit = mScaleType == ScaleType.CENTER_CROP
                    ? Math.max(viewWidth / mVideoWidth, viewHeight / mVideoHeight)
                    : Math.min(viewWidth / mVideoWidth, viewHeight / mVideoHeight);
            matrix.setScale(scaleX * fit, scaleY * fit, viewWidth / 2f, viewHeight / 2f);
        }
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mPlayWhenReady && mMediaPlayer == null) {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateTextureViewSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
