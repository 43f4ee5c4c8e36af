// Stand-in for com.vivo.speechsdk.asr.api.IRecognizerListener: the callbacks of one recognition.
package com.vivo.speechsdk.asr.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;

public interface IRecognizerListener {
    void onRecordStart();

    void onRecordEnd();

    void onSpeechStart();

    void onSpeechEnd();

    void onVolumeChanged(int volume, byte[] data);

    /** what 1: {"text": the text so far, "is_last": whether it is final, "pinyin": ""}. */
    void onResult(int what, String result);

    void onError(SpeechError error);

    void onEvent(int event, Bundle bundle);

    void onEnd();
}
