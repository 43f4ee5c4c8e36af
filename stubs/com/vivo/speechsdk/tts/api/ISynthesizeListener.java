// Stand-in for com.vivo.speechsdk.tts.api.ISynthesizeListener: the callbacks of one synthesis.
package com.vivo.speechsdk.tts.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;

public interface ISynthesizeListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    /** percent of the text synthesised, the text range [begin, end) and its PCM. */
    void onBufferProgress(int percent, int begin, int end, byte[] audio);

    /** percent of the text played and the text range [begin, end). */
    void onPlayProgress(int percent, int begin, int end);

    void onPlayCompleted();

    void onError(SpeechError error);

    void onEvent(int event, Bundle bundle);

    void onEnd();
}
