package com.velnevik.icolleague.portal.recorder;

/**
 * 语音播放结束（播完或被停止）的回调。
 */
public interface SpeexPlayerListener {
    void stopPlay();
}
