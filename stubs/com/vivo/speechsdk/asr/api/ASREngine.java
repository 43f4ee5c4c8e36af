// Stand-in for com.vivo.speechsdk.asr.api.ASREngine, the speech recogniser. It stands for the
// recognition engine and for the person who speaks: what is said comes from the system property
// speech.stub.words (a test's System.setProperty, or -Dspeech.stub.words="..." on the start
// command). Utterances are separated by '|', words by spaces; each start hears the next utterance
// once, word by word (WORD_MS apart, on the main thread): onRecordStart, onSpeechStart, then per
// word onVolumeChanged and a partial onResult(1, {"text", "is_last": false}), then the final
// result, onSpeechEnd, onRecordEnd and onEnd. A request whose business info names the apptype
// music_score (the score player's voice commands) gets the final result only, no partials. With
// nothing (more) to hear it reports onError ERROR_NO_SPEECH and onEnd. The volume is the loudness
// (0-100) of the PCM fed since the last word.
package com.vivo.speechsdk.asr.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;

import org.json.JSONException;
import org.json.JSONObject;

public class ASREngine {
    public static final String WORDS_PROPERTY = "speech.stub.words";
    private static final int ERROR_NO_SPEECH = 20001;
    private static final int ERROR_NOT_INIT = 10002;
    private static final long WORD_MS = 300;

    private static String heardSetting;
    private static int nextUtterance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean init;
    private IRecognizerListener listener;
    private String[] words;
    private int heard;
    private boolean partials;
    private volatile int volume;

    public static ASREngine createEngine() {
        return new ASREngine();
    }

    public void init(Bundle params, InitListener initListener) {
        init = true;
        handler.post(initListener::onSuccess);
    }

    public boolean isInit() {
        return init;
    }

    public int start(Bundle params, IRecognizerListener recognizerListener) {
        if (!init) {
            return ERROR_NOT_INIT;
        }
        handler.removeCallbacksAndMessages(null);
        listener = recognizerListener;
        partials = !"music_score".equals(businessInfo(params).optString("apptype"));
        String utterance = nextUtterance();
        words = utterance.isEmpty() ? new String[0] : utterance.split("\\s+");
        heard = 0;
        final IRecognizerListener l = listener;
        handler.post(l::onRecordStart);
        if (words.length == 0) {
            handler.postDelayed(() -> {
                l.onError(new SpeechError(ERROR_NO_SPEECH, "no speech heard"));
                l.onRecordEnd();
                l.onEnd();
            }, WORD_MS);
            return 0;
        }
        handler.post(l::onSpeechStart);
        for (int i = 0; i < words.length; i++) {
            handler.postDelayed(this::hearWord, WORD_MS * (i + 1));
        }
        return 0;
    }

    private static synchronized String nextUtterance() {
        String setting = System.getProperty(WORDS_PROPERTY, "");
        if (!setting.equals(heardSetting)) {
            heardSetting = setting;
            nextUtterance = 0;
        }
        String[] utterances = setting.split("\\|");
        return nextUtterance < utterances.length ? utterances[nextUtterance++].trim() : "";
    }

    private void hearWord() {
        heard++;
        listener.onVolumeChanged(volume, new byte[0]);
        volume = 0;
        if (partials) {
            listener.onResult(1, result(false));
        }
        if (heard == words.length) {
            finish();
        }
    }

    private void finish() {
        IRecognizerListener l = listener;
        if (l == null) {
            return;
        }
        listener = null;
        handler.removeCallbacksAndMessages(null);
        l.onResult(1, result(true));
        l.onSpeechEnd();
        l.onRecordEnd();
        l.onEnd();
    }

    private static JSONObject businessInfo(Bundle params) {
        try {
            return new JSONObject(params.getString("key_business_info", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private String result(boolean last) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < heard; i++) {
            text.append(i == 0 ? "" : " ").append(words[i]);
        }
        try {
            return new JSONObject().put("text", text).put("is_last", last).put("pinyin", "").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 16-bit little-endian PCM from the caller's recorder; its loudness becomes the next volume. */
    public void feedAudioData(byte[] data, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            int s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (long) s * s;
        }
        if (samples > 0) {
            volume = (int) Math.min(100, Math.sqrt(sum / (double) samples) * 100 / 32768);
        }
    }

    /** Stops listening: what was heard so far becomes the final result. */
    public void stop() {
        if (listener != null) {
            handler.post(this::finish);
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        init = false;
    }
}
