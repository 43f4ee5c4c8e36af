/*
 * Wraps the speech SDK's ASREngine for one recognizer. recognize initializes the engine under a
 * shared lock and reports the outcome through an AsrErrorCallback. startRecognize copies caller
 * options from a Bundle into engine parameters and starts a round. One IRecognizerListener is
 * built lazily and reused; it forwards engine events, tagged with sessionId, to the
 * AsrEventListener from the latest startRecognize. release clears that listener and destroys the
 * engine, and startRecognize returns 10001 until recognize has created an engine and listener.
 */
package app.speech;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.asr.api.ASREngine;
import com.vivo.speechsdk.asr.api.IRecognizerListener;

import app.util.Va11yLog;

import calvivo.AsrLog;

import asr.AsrErrorCallback;
import asr.AsrEventListener;
import asr.AsrResult;

import org.json.JSONObject;

import sync.SpeechLock;

public final class SpeechRecognizer extends RecognizeState {
    //当前轮次回调监听器
    @Nullable
    public AsrEventListener callback;
    public IRecognizerListener recognizerListener;
    public ASREngine engine;

    /**
     * sessionId starts at 3 here; an engine init failure sets it to -1.
     */
    public SpeechRecognizer(int type, boolean useSingleRequest) {
        this.sessionId = 3;
        this.type = type;
        this.useSingleRequest = useSingleRequest;
    }

    public final void recognize(Bundle bundle,
            final AsrErrorCallback asrErrorCallback) {
        // Holding SpeechLock.LOCK makes concurrent recognize calls run initEngine one at a time.
        synchronized (SpeechLock.LOCK) {
            AsrLog.logInfo("recognize -", "createRecognizeProcess");
            initEngine(bundle, asrErrorCallback);
        }
    }

    public final void release() {
        // Clearing callback first means any listener events that arrive afterwards are ignored.
        callback = null;
        if (engine != null) {
            engine.destroy();
        }
    }

    public final void initEngine(Bundle params, final AsrErrorCallback errorCallback) {
        // The listener is created once per instance and reads callback and sessionId when each
        // event fires, so later changes to either apply without rebuilding it.
        if (recognizerListener == null) {
            recognizerListener = new IRecognizerListener() {
                @Override
                public void onVolumeChanged(int i, byte[] bytes) {
                    AsrEventListener listener = callback;
                    if (listener != null) {
                        listener.onStop();
                    }
                }

                @Override
                public void onRecordStart() {
                    int sessionId1 = sessionId;
                    if (callback != null) {
                        callback.onRecordStart(sessionId1);
                    }
                }

                @Override
                public void onRecordEnd() {
                    int sessionId1 = sessionId;
                    if (callback != null) {
                        callback.onRecordEnd(sessionId1);
                    }
                }

                @Override
                public void onResult(int what, String result) {
                    Va11yLog.info("onResult", "onResult = " + result);
                    if (callback == null) return;
                    // Codes 0 and 1 pass the raw text through as an AsrResult, 2 ends the round
                    // with onCancel, and other codes are ignored.
                    switch (what) {
                        case 0:
                        case 1:
                            callback.onResult(new AsrResult(what, result));
                            break;
                        case 2:
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String nluInfo = jsonObject.optString("nlu_info");
                            } catch (Exception ex) {
                            }
                            callback.onCancel();
                            break;
                    }
                }

                @Override
                public void onSpeechStart() {
                    if (callback != null) {
                        callback.onSpeechStart(sessionId);
                    }
                }

                @Override
                public void onSpeechEnd() {
                    if (callback != null) {
                        callback.onSpeechEnd(sessionId);
                    }
                }

                @Override
                public void onError(SpeechError error) {
                    int sessionId2 = sessionId;
                    int code = error.getCode();
                    String description = error.getDescription();
                    if (callback != null) {
                        callback.onError(sessionId, error.getCode(), error.getDescription());
                    }
                }

                @Override
                public void onEnd() {
                    int sessionId1 = sessionId;
                    if (callback != null) {
                        callback.onEnd(sessionId1);
                    }
                }

                @Override
                public void onEvent(int serverEventCode, Bundle bundle) {
                    if (callback != null) {
                        // 事件 5012 按 speech start 回调
                        if (serverEventCode == 5012) {
                            callback.onSpeechStart(sessionId);
                        } else {
                            callback.onEvent(serverEventCode, bundle);
                        }
                    }
                }
            };
        }
        // An engine that is missing or not yet initialised is created and initialised; an
        // initialised one reports onStatus straight away.
        if (!isEngineInit()) {
            try {
                engine = ASREngine.createEngine();
            } catch (Exception e) {
                AsrLog.logError(null, "error is " + e);
            }
            //是否进行长连接保活
            params.putInt("key_ping_interval", 30000);
            //是否进行预加载
            params.putBoolean("key_preload_enable", false);

            // params is the caller's Bundle, so the ping and preload values set above stay in it
            // after this call; success reports onStatus with the current sessionId.
            engine.init(params, new InitListener() {
                @Override
                public void onSuccess() {
                    errorCallback.onStatus(sessionId);
                }

                @Override
                public void onError(SpeechError speechError) {
                    int sessionId1 = sessionId;
                    errorCallback.onError(sessionId1, speechError.getCode(), speechError.getDescription());
                    // On failure the listener is dropped and sessionId becomes -1, so the next
                    // initEngine builds a fresh listener and later events carry -1.
                    recognizerListener = null;
                    sessionId = -1;
                }
            });
        } else {
            errorCallback.onStatus(sessionId);
        }
    }

    /**
     * False when no engine exists; otherwise the engine's own isInit decides.
     */
    public final boolean isEngineInit() {
        boolean isEngineInit = false;
        if (engine != null) {
            isEngineInit = engine.isInit();
        }
        return isEngineInit;
    }

    public final int startRecognize(Bundle bundle, AsrEventListener asrEventListener) {
        // 10001 is returned when the engine or listener is missing; otherwise the value from
        // engine.start is returned.
        int result = 10001;
        if (engine != null && recognizerListener != null) {
            callback = asrEventListener;
            // Engine options go into a fresh Bundle, and the caller's Bundle is only read. Each
            // option below is copied only when the caller supplied its key, and a getter's default
            // applies only when that key maps to null or to a value of another type.
            Bundle params = new Bundle();
            params.putString("key_ws_host", "wss://asr-v2.speech.example/asr/v2");
            // 是否允许用户启用改进项
            if (bundle.containsKey("improvement_value")) {
                params.putBoolean("key_keep_user_data_enable", bundle.getBoolean("improvement_value"));
            }
            if (bundle.containsKey("business_info")) {
                params.putString("key_business_info", bundle.getString("business_info"));
            }
            if (bundle.containsKey("key_session_id")) {
                params.putInt("key_session_id", bundle.getInt("key_session_id"));   //会话ID绑定
            }
            if (bundle.containsKey("key_vad_front_time")) {
                params.putInt("key_vad_front_time", bundle.getInt("key_vad_front_time"));    //前点时间
            }
            if (bundle.containsKey("key_vad_end_time")) {
                params.putInt("key_vad_end_time", bundle.getInt("key_vad_end_time"));    //后点时间
            }
            if (bundle.containsKey("key_audio_source")) {
                params.putInt("key_audio_source", bundle.getInt("key_audio_source", 0));
            }
            if (bundle.containsKey("key_sample_rate_hz")) {
                // Some caller keys are renamed for the engine: key_sample_rate_hz becomes
                // key_sample_rate, and key_opus_enable becomes key_encode_enable.
                params.putInt("key_sample_rate", bundle.getInt("key_sample_rate_hz", 16000));
            }
            if (bundle.containsKey("key_channel_config")) {
                params.putInt("key_channel_config", bundle.getInt("key_channel_config", 16));
            }
            if (bundle.containsKey("key_asr_time_out")) {
                params.putInt("key_asr_time_out", bundle.getInt("key_asr_time_out", 5000));
            }
            if (bundle.containsKey("key_request_mode")) {
                int requestMode = bundle.getInt("key_request_mode", 1);
                params.putInt("key_request_mode", requestMode);
            }
            if (bundle.containsKey("key_opus_enable")) {
                params.putBoolean("key_encode_enable", bundle.getBoolean("key_opus_enable", false));
            }
            if (bundle.containsKey("key_audio_source")) {
                params.putInt("key_audio_source", bundle.getInt("key_audio_source", 1));
            }
            if (bundle.containsKey("key_audio_format")) {
                params.putInt("key_audio_format", bundle.getInt("key_audio_format", 2));
            }
            if (bundle.containsKey("key_asr_mode")) {
                params.putString("key_asr_mode", bundle.getString("key_asr_mode", "asr_cloud_normal"));
            }
            if (bundle.containsKey("key_nlu_info")) {
                String nluInfo = bundle.getString("key_nlu_info", "");
                // An empty NLU or language string is skipped rather than sent.
                if (!TextUtils.isEmpty(nluInfo))
                    params.putString("key_nlu_info", nluInfo);
            }
            if (bundle.containsKey("pro_id") && !TextUtils.isEmpty(bundle.getString("pro_id", ""))) {
                params.putString("pro_id", bundle.getString("pro_id"));
            }
            if (bundle.containsKey("key_opus_type")) {
                params.putInt("key_opus_type", bundle.getInt("key_opus_type", 1));
            }
            if (bundle.containsKey("key_language")) {
                String language = bundle.getString("key_language", "");
                if (!TextUtils.isEmpty(language))
                    params.putString("key_language", language);
            }
            //是否需要标点
            if (bundle.containsKey("key_punctuation")) {
                int punctuation = bundle.getInt("key_punctuation", 1);
                params.putInt("key_punctuation", punctuation);
            }
            if (bundle.containsKey("key_vad_mode")) {
                params.putString("key_vad_mode", bundle.getString("key_vad_mode"));
            }
            if (bundle.containsKey("key_engine_mode")) {
                params.putInt("key_engine_mode", bundle.getInt("key_engine_mode"));
            }
            if (bundle.containsKey("key_eng_pgsnum")) {
                int engCDPgsNum = bundle.getInt("key_eng_pgsnum", 40);
            }
            if (bundle.containsKey("business_info")) {
                params.putString("key_business_info", bundle.getString("business_info"));
            }
            // useSingleRequest overrides any key_request_mode the caller gave, forcing 0.
            if (useSingleRequest) {
                params.putInt("key_request_mode", 0);
            }
            // 是否使用系统内置录音机
            boolean innerRecorder = bundle.getBoolean("key_inner_recorder", true);
            //是否开启系统内置降噪能力
            boolean denoise = bundle.getBoolean("key_denoise", false);
            //nlu请求超时时间
            int nluTimeOut = bundle.getInt("key_nlu_time_out", 5000);
            // These four are sent on every start: inner recorder and denoise take the caller's
            // value or default to true and false, NLU timeout defaults to 5000, and ping interval
            // is fixed at 30000.
            params.putInt("key_ping_interval", 30000);
            //是否使用内置录音
            params.putBoolean("key_inner_record", innerRecorder);
            //是否开启内置降噪
            params.putBoolean("key_denoise", denoise);
            //nlu超时时间设置，默认5秒
            params.putInt("key_nlu_time_out", nluTimeOut);
            // engine.start receives the shared listener, so this round's events reach the callback
            // set above.
            result = this.engine.start(params, this.recognizerListener);
        }
        // The debug line is written only when both AsrLog flags are set, whether or not start ran.
        if (AsrLog.debugEnabled && AsrLog.rootEnabled) {
            AsrLog.logDebug("voicetest", "start recognize ");
        }
        return result;
    }

}
