package com.vivo.accessibility.hear.listener;

/**
 * tts 播放完成的回调
 */
public interface ListenerTtsOnEnd {
    /**
     * tts播放完成回调
     */
    void ttsOnEnd();
}
