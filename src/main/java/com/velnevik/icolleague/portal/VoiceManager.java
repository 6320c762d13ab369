package com.velnevik.icolleague.portal;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.velnevik.icolleague2.utils.FilePathUtil;

import java.io.File;
import java.io.IOException;

/**
 * 网页插件用的录音/放音：start(文件名) 录音到语音目录，stop() 结束录音；startPlay(路径) 播放，stopPlay() 停止。
 */
public class VoiceManager {

    private static VoiceManager instance;

    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;

    private VoiceManager() {
    }

    public static synchronized VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    /** 开始录音，文件保存为 语音目录 + fileName */
    public synchronized void start(String fileName) {
        stop();
        String dir = FilePathUtil.getInstance().getAudioPath();
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(dir + fileName);
            recorder.prepare();
            recorder.start();
            mRecorder = recorder;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
        }
    }

    /** 结束录音 */
    public synchronized void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音时间过短
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
    }

    /** 播放语音文件 */
    public synchronized void startPlay(String path) {
        stopPlay();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            player.prepare();
            player.start();
            mPlayer = player;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            player.release();
        }
    }

    public synchronized void stopPlay() {
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.stop();
        } catch (IllegalStateException ignored) {
        }
        mPlayer.release();
        mPlayer = null;
    }
}
