package com.velnevik.icolleague.portal.recorder;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 聊天语音播放器：同一时间只播放一段语音，开始新的播放会先停止当前的；
 * 播放结束或被停止时通知 {@link SpeexPlayerListener}。
 */
public class SpeexPlayer {

    private static SpeexPlayer instance;

    private MediaPlayer mMediaPlayer;
    private SpeexPlayerListener mListener;
    private String mPlayingPath;

    private SpeexPlayer() {
    }

    public static synchronized SpeexPlayer getIntance() {
        if (instance == null) {
            instance = new SpeexPlayer();
        }
        return instance;
    }

    public void setSpeexPlayerListener(SpeexPlayerListener listener) {
        this.mListener = listener;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null;
    }

    /** 停止当前播放，播放 path */
    public synchronized void startPlay(String path) {
        stopPlay();
        mPlayingPath = path;
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mMediaPlayer == mp) {
                        stopPlay();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mMediaPlayer == mp) {
                        stopPlay();
                    }
                    return true;
                }
            });
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    /** 再次点击同一段语音：正在播放时停止，否则从头播放 */
    public synchronized void startReplay(String path) {
        if (mMediaPlayer != null && path != null && path.equals(mPlayingPath)) {
            stopPlay();
        } else {
            startPlay(path);
        }
    }

    /** 停止播放并通知监听 */
    public synchronized void stopPlay() {
        if (mMediaPlayer == null) {
            return;
        }
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        mPlayingPath = null;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
        if (mListener != null) {
            mListener.stopPlay();
        }
    }
}
