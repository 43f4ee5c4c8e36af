// Stand-in for com.vivo.speechsdk.tts.api.TTSEngine, the speech synthesiser. It "speaks" a text by
// producing silent 16-bit mono PCM, CHAR_MS of audio per character at the key_sample_rate given to
// init or speak (16000 by default), handed out character by character in real time on the main
// thread: onSpeakBegin, then per character onBufferProgress and onPlayProgress, then
// onPlayCompleted and onEnd. Empty text is refused with an error code; stop ends early.
package com.vivo.speechsdk.tts.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.speechsdk.api.InitListener;

public class TTSEngine {
    private static final long CHAR_MS = 200;
    private static final int ERROR_EMPTY_TEXT = 30001;
    private static final int ERROR_NOT_INIT = 30002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean init;
    private int sampleRate = 16000;
    private ISynthesizeListener listener;

    public static TTSEngine createEngine() {
        return new TTSEngine();
    }

    public void init(Bundle params, InitListener initListener) {
        sampleRate = params.getInt("key_sample_rate", sampleRate);
        init = true;
        handler.post(initListener::onSuccess);
    }

    public boolean isInit() {
        return init;
    }

    public boolean isSpeaking() {
        return listener != null;
    }

    public int speak(Bundle params, ISynthesizeListener synthesizeListener) {
        if (!init) {
            return ERROR_NOT_INIT;
        }
        String text = params.getString("key_text");
        if (TextUtils.isEmpty(text)) {
            return ERROR_EMPTY_TEXT;
        }
        stop();
        int rate = params.getInt("key_sample_rate", sampleRate);
        final byte[] charPcm = new byte[(int) (rate * CHAR_MS / 1000) * 2];
        final int length = text.length();
        listener = synthesizeListener;
        handler.post(synthesizeListener::onSpeakBegin);
        for (int i = 0; i < length; i++) {
            final int end = i + 1;
            handler.postDelayed(() -> {
                int percent = end * 100 / length;
                synthesizeListener.onBufferProgress(percent, end - 1, end, charPcm.clone());
                synthesizeListener.onPlayProgress(percent, end - 1, end);
                if (end == length) {
                    listener = null;
                    synthesizeListener.onPlayCompleted();
                    synthesizeListener.onEnd();
                }
            }, CHAR_MS * end);
        }
        return 0;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        ISynthesizeListener l = listener;
        listener = null;
        if (l != null) {
            l.onEnd();
        }
    }

    public void destroy() {
        stop();
        init = false;
    }
}
