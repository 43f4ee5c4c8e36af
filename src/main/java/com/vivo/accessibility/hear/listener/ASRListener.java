package com.vivo.accessibility.hear.listener;

/**
 * 语音转写监听
 */
public interface ASRListener {
    /**
     * 语音转写活动
     */
    void onAsrAction(int type, Object o);
}
