/*
 * Minimal recorder contract to start capture, stop capture and free resources.
 */
package com.vivo.accessibility.asr.audio;

public interface IAudioRecorder {
    boolean startRecord();

    boolean stopRecord();

    void release();
}
