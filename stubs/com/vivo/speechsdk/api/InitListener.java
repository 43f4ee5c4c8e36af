// Stand-in for com.vivo.speechsdk.api.InitListener: the result of a speech SDK or engine init.
package com.vivo.speechsdk.api;

public interface InitListener {
    void onSuccess();

    void onError(SpeechError error);
}
