package com.velnevik.icolleague2.cmp.message.actions;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：录成 AMR 文件（存放在语音目录），录音时显示提示区域；录满 MAX_SECONDS 秒自动结束并发送
 * （此时在 CacheUtil 中记下 countDown，松手时不再重复发送）。
 */
public class VoiceRecordManager {

    private static final int MAX_SECONDS = 60;
    private static final long SHORT_HINT_MILLIS = 1000;

    private final Activity activity;
    private final RelativeLayout animAreaLayout;
    private final RelativeLayout cancelAreaLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder recorder;
    private MediaPlayer player;
    private File voiceFile;
    private CountDownTimer countDownTimer;
    private TextView hintTv;

    public VoiceRecordManager(Activity activity, RelativeLayout animAreaLayout, RelativeLayout cancelAreaLayout) {
        this.activity = activity;
        this.animAreaLayout = animAreaLayout;
        this.cancelAreaLayout = cancelAreaLayout;
    }

    public void init() {
        if (animAreaLayout != null) {
            hintTv = new TextView(activity);
            hintTv.setTextColor(Color.WHITE);
            hintTv.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            animAreaLayout.addView(hintTv, lp);
            animAreaLayout.setVisibility(View.GONE);
        }
        if (cancelAreaLayout != null) {
            cancelAreaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 开始录音。chatId 与 messageListViewManager 用于录满时长后自动发送。
     */
    public void start(String chatId, final MessageListViewManager messageListViewManager) {
        stopSpeexRecord();
        File dir = new File(FilePathUtil.getInstance().getAudioPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        voiceFile = new File(dir, System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            if (voiceFile.exists()) {
                voiceFile.delete();
            }
            return;
        }
        showHint("手指上滑，取消发送");
        final long startTime = System.currentTimeMillis();
        countDownTimer = new CountDownTimer(MAX_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                if (left <= 10) {
                    showHint("还可以说 " + left + " 秒");
                }
            }

            @Override
            public void onFinish() {
                // 录满时长：结束录音并发送，松手时不再处理
                CacheUtil.getInstance().setCountDown(true);
                stop();
                if (messageListViewManager != null && voiceFile != null) {
                    long seconds = Math.round((System.currentTimeMillis() - startTime) / 1000d);
                    messageListViewManager.sendAudioMessage(voiceFile.getName(), voiceFile.getPath(), String.valueOf(seconds));
                }
            }
        };
        countDownTimer.start();
    }

    private void showHint(String text) {
        if (hintTv != null) {
            hintTv.setText(text);
        }
        if (animAreaLayout != null) {
            animAreaLayout.setVisibility(View.VISIBLE);
        }
        if (cancelAreaLayout != null) {
            cancelAreaLayout.setVisibility(View.GONE);
        }
    }

    private void hideHint() {
        if (animAreaLayout != null) {
            animAreaLayout.setVisibility(View.GONE);
        }
        if (cancelAreaLayout != null) {
            cancelAreaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 结束录音（发送或放弃都先调用它）。
     */
    public void stop() {
        stopRecordCountDown();
        stopSpeexRecord();
        hideHint();
    }

    public void stopSpeexRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录音时间过短时 stop 会失败，文件无效
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecordCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 停止正在播放的语音。
     */
    public void stopPlay() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // 未在播放
            }
            player.release();
            player = null;
        }
    }

    /**
     * 录音太短：提示一秒后消失，并删除无效文件。
     */
    public void showRecordShortLayout() {
        showHint("录音时间太短");
        if (voiceFile != null && voiceFile.exists()) {
            voiceFile.delete();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideHint();
                CacheUtil.getInstance().setVoiceTooShort(false);
            }
        }, SHORT_HINT_MILLIS);
    }

    public File getVoiceFile() {
        return voiceFile;
    }
}
