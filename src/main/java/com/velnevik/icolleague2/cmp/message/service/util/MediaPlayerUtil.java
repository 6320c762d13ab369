package com.velnevik.icolleague2.cmp.message.service.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 语音消息的声音：录音开始、发送完成、播放结束的提示音，以及听筒 / 扬声器模式切换。
 */
public class MediaPlayerUtil {

    private static final int TONE_VOLUME = 60;
    private static final int TONE_MILLIS = 120;

    /**
     * AudioManager.MODE_IN_CALL 走听筒，MODE_NORMAL 走扬声器。
     */
    public static void setMediaMode(Context context, int mode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(mode);
        audioManager.setSpeakerphoneOn(mode == AudioManager.MODE_NORMAL);
    }

    public static int getMediaMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? AudioManager.MODE_NORMAL : audioManager.getMode();
    }

    public static void playStartRecordVoice(Context context) {
        playTone(ToneGenerator.TONE_PROP_BEEP);
    }

    public static void playSendOverRecordVoice(Context context) {
        playTone(ToneGenerator.TONE_PROP_ACK);
    }

    public static void playPlayFinishRecordVoice(Context context) {
        playTone(ToneGenerator.TONE_PROP_BEEP2);
    }

    private static void playTone(int tone) {
        try {
            final ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_MUSIC, TONE_VOLUME);
            generator.startTone(tone, TONE_MILLIS);
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    generator.release();
                }
            }, TONE_MILLIS + 50);
        } catch (RuntimeException e) {
            // 设备没有可用的音频输出时不发声
        }
    }
}
