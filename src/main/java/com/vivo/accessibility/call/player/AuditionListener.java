/*
 * Callbacks that AuditionPlayer fires when a sound starts playing and when it ends.
 */
package com.vivo.accessibility.call.player;

public interface AuditionListener {
    /**
     * 播放开始的回调
     */
    void onBegin(int ringToneResId);

    /**
     * 播放结束的回调
     */
    void onEnd();
}
