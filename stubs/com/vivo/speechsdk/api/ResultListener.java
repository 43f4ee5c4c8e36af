// Stand-in for com.vivo.speechsdk.api.ResultListener: the result of a speech SDK request.
package com.vivo.speechsdk.api;

public interface ResultListener {
    void onSuccess();

    void onFailed(SpeechError error);
}
