/*
 * Common contract for speech engines: speak, stop, release, and report init and speaking state.
 */
package app.tts;

import coroutine.PreferenceHelper;

/**
 * Tts引擎接口定义
 */

public interface TtsEngine {
    boolean speak(SpeechRequest speechRequest,
                  PreferenceHelper callback);

    void release();

    boolean isInit();

    boolean isSpeaking();

    void stop();
}
