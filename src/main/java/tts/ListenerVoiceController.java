/*
 * Runs listening-mode speech recognition. It brings up the speech SDK and a recognizer on demand,
 * starts a session with a parameter bundle, records audio on its own handler thread and feeds that
 * audio to the engine. startRecognize is the entry point: when the engine is not ready it starts
 * SDK or recognizer init, and recognizer init success calls startRecognize again. recognizeStatus
 * goes from 1 (idle) to 2 (starting) in startRecognize, 3 (recording) in onRecordStart and 4
 * (stopping) in stopRecognize, and back to 1 in onEnd or onRecordEnd. Engine errors are held by
 * RecognizeCallback until onEnd reports them through notifyResult.
 */
package tts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.asr.api.ASREngine;

import controller.BaseController;
import app.callback2.IndexedCallback;
import common.CollectionUtils;
import app.hear.dialog.HearImproveStateUtil;
import app.hear.listeners.VoiceMsgCallback;
import app.task.ErrorLogger;
import listener.RecordListener;
import recorder.AudioRecorder;
import app.speech.SpeechRecognizer;
import app.util.SharedPrefsUtils;
import app.util.SystemPropertyReader;
import com.vivo.accessibility.call.util.LogUtil;
import asr.AsrErrorCallback;
import asr.AsrEventListener;
import asr.AsrResult;
import speech.SpeechInitCallback;
import speech.SpeechManager;

import kotlinx.coroutines.scheduling.InitState;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 听见模式的语音输入类
 */
public final class ListenerVoiceController extends BaseController {
    /**
     * Recognizer init state as used here: 0 means not started or failed, 1 means initRecognizer is
     * waiting for AsrInitCallback, and 2 means the recognizer reported success. It is volatile so
     * writes from the callbacks are visible to other threads.
     */
    public volatile InitState initStatus = new InitState();
    /**
     * 保存语言信息
     */
    public String language = "cn";
    /**
     * 语音识别引擎
     */
    public SpeechRecognizer engine;
    /**
     * 是否可以用网络
     */
    public volatile boolean netEnabled = false;
    /**
     * 是否强制切换
     */
    public boolean forceChange = false;
    /**
     * 识别状态
     */
    public int recognizeStatus = 1;
    /**
     * Last state reported by the recorder; startRecognize begins a session only when this is 3 and
     * recognizeStatus is 1. onState overwrites it with every state, and resetRecord sets it back
     * to 3.
     */
    public int recordStatus = 3;
    /**
     * 录音任务
     */
    public AudioRecorder recordTask;
    /**
     * Receives every notifyResult dispatch; when it is null, results are dropped.
     */
    public IndexedCallback resultCallback;
    /**
     * Read once from the sp_voice_offline preference and passed to the recognizer factory and
     * engine options on each initRecognizer. It also lets InitCallback build a recognizer when
     * netUnavailable is set.
     */
    public boolean offlineEnabled;
    /**
     * When true, SDK init success builds a recognizer only if offlineEnabled is set;
     * startRecognize logs its inverse as netEnble.
     */
    public boolean netUnavailable = false;
    public Handler mainHandler;
    public HandlerThread handlerThread;
    /**
     * Given to each AudioRecorder created in onRecordStart.
     */
    public Handler callbackHandler;
    /*
     * 识别引擎初始化的回调
     */
    public final AsrInitCallback asrInitCallback = new AsrInitCallback();
    /*
     * 识别引擎回调
     */
    public final RecognizeCallback recognizeListener = new RecognizeCallback();
    /*
     * 录音状态的回调：
     * STATE_START = 3;
     * STATE_NO_PERMISSION = 5;//录音失败
     * STATE_STOP= 6;
     */
    public final RecordCallback recordCallback = new RecordCallback();
    /**
     * SDK 初始化的回调
     */
    public final InitCallback initCallback = new InitCallback();
    public Context context = null;

    public ListenerVoiceController(Context context, Handler mainHandler,
                                   VoiceMsgCallback resultCallback) {
        super(1);
        this.context = context;
        this.mainHandler = mainHandler;
        this.resultCallback = resultCallback;
        // The recorder reads on this thread and posts its states from it.
        handlerThread = new HandlerThread("ListenerVoiceController");
        handlerThread.start();
        callbackHandler = new Handler(handlerThread.getLooper());
        offlineEnabled = (Boolean) SharedPrefsUtils.getPreference(Boolean.FALSE, "sp_voice_offline");
        if (TextUtils.isEmpty(kotlinx.coroutines.internal.SpeechStatics.wsHost)) {
            kotlinx.coroutines.internal.SpeechStatics.wsHost = SystemPropertyReader.getProperty("key_vivo_accessibility_ws_host", "");
        }
    }

    /**
     * Marks init in progress first, so that startRecognize and InitCallback, which only call this
     * when the state is 0, do not start a second init. Any previous recognizer is released, a new
     * one is built with the current offlineEnabled, and the outcome of recognize() arrives in
     * AsrInitCallback.
     */
    public final void initRecognizer() {
        initStatus.value = 1;
        LogUtil.d("ListenerVoiceController", "create web api");
        if (engine != null) {
            engine.release();
        }
        engine = kotlinx.coroutines.internal.SpeechStatics.newRecognizer(2, offlineEnabled);
        Bundle initParamInfo = kotlinx.coroutines.internal.SpeechStatics.putEngineOptions(null,
                "YOUR_APP_ID", "YOUR_APP_KEY", 1, offlineEnabled);
        engine.recognize(initParamInfo, asrInitCallback);
    }

    /**
     * Status 1 and 4 both count as idle, so a stop still in flight does not block stopRecognize:
     * with status 4, a second stopRecognize skips the engine and sets 1 directly.
     */
    public final boolean isIdle() {
        boolean isIdle = false;
        if (this.recognizeStatus == 1
                || this.recognizeStatus == 4) {
            isIdle = true;
        }
        return isIdle;
    }

    /**
     * Detaches RecordCallback, sets recordStatus to 3, then stops and drops the recorder so the
     * next onRecordStart builds a new one. With no recorder it does nothing and recordStatus keeps
     * its last value.
     */
    public static void resetRecord(final ListenerVoiceController controller) {
        final AudioRecorder record = controller.recordTask;
        if (record != null) {
            LogUtil.e("ListenerVoiceController", "resetRecord mRecordStatu:"
                    + controller.recordStatus);
            record.listener = null;
            controller.recordStatus = 3;
            record.stop();
            controller.recordTask = null;
        }
    }

    /**
     * Error payload for codes -1 and -2; the code is stored as text, so buildErrorMap(6, "recoder
     * is error") gives code "6" with that message.
     */
    public final HashMap buildErrorMap(int code, String errorMsg) {
        HashMap error = new HashMap();
        error.put("code", String.valueOf(code));
        error.put("msg", errorMsg);
        return error;
    }

    /**
     * Codes sent from this class: 0 started, 1 result, 2 normal end, 4 engine event, -1 init or
     * engine error, -2 recorder error.
     */
    public final void notifyResult(int resultCode, Object result) {
        IndexedCallback resultCallback = this.resultCallback;
        if (resultCallback != null) {
            resultCallback.dispatch(resultCode, result);
        }

    }

    /**
     * Starts only when the engine exists and reports init done, recognition is at 1 and the
     * recorder at 3. Otherwise it either stops a busy session for a forced change, or walks the
     * SDK and recognizer init path, which ends in AsrInitCallback.onStatus calling this method
     * again.
     */
    public final void startRecognize() {
        LogUtil.d("ListenerVoiceController", "startRecognize mRecognizeStatu:"
                + this.recognizeStatus + " mRecordStatu:"
                + this.recordStatus + " isForceChange:" + this.forceChange
                + "  netEnble:" + !this.netUnavailable);
        SpeechRecognizer currentEngine = this.engine;
        if (currentEngine != null && currentEngine.isEngineInit()
                && this.recognizeListener != null) {
            boolean isStartRecognizeStatus = 1 == this.recognizeStatus
                    && this.recordStatus == 3;
            LogUtil.e("ListenerVoiceController", "startRecognize isStartRecognizeStatu:"
                    + isStartRecognizeStatus);
            if (isStartRecognizeStatus) {
                Bundle params = new Bundle();
                // Without record reuse, the SDK's inner recorder runs with denoise and the given
                // VAD mode; with reuse, both are off and the channel config changes.
                if (!CollectionUtils.isReuseRecord()) {
                    params.putInt("key_channel_config", 12);
                    params.putBoolean("key_denoise", true);
                    params.putBoolean("key_inner_recorder", true);
                    params.putString("key_vad_mode",
                            "denoise:VivoVoiceLongAsr|normal:agent");
                } else {
                    // 复用录音关闭降噪/回音时需要将参数设置为单声道
                    params.putInt("key_channel_config", 16);
                    params.putBoolean("key_denoise", false);
                    params.putBoolean("key_inner_recorder", false);
                }
                params.putInt("key_sample_rate_hz", 16000);
                params.putInt("key_request_mode", 0);
                params.putInt("key_audio_format", 2);
                params.putInt("key_session_id", 0);
                params.putBoolean("key_opus_enable", true);
                params.putInt("key_opus_type", 1);
                //语言
                params.putString("key_language", language);
                params.putInt("key_eng_pgsnum", 40);
                //是否上传标点符号
                params.putInt("key_punctuation",  1);
                // business_info carries the engine type as a JSON string; for a type of 2 it
                // becomes {"request_module":"2"}.
                Map<String, String> businessInfoMap = new HashMap<>();
                businessInfoMap.put(
                        "request_module",
                        String.valueOf(engine.type));
                JSONObject businessInfoObject = new JSONObject(businessInfoMap);
                String businessInfo = businessInfoObject.toString();
                params.putString("business_info", businessInfo);
                // Same sp_improve_listening preference that InitCallback uploads after SDK init.
                params.putBoolean("improvement_value", (boolean) SharedPrefsUtils.getPreference(
                        Boolean.FALSE, "sp_improve_listening"));

                kotlinx.coroutines.internal.SpeechStatics.logStartOptions(params);

                // Status moves to 2 before the engine call, so a repeated startRecognize during
                // start-up fails the idle check. forceChange is cleared so onEnd will not restart
                // unless it is set again.
                this.recognizeStatus = 2;
                this.forceChange = false;
                int resultCode = this.engine.startRecognize(params,
                        this.recognizeListener);
                LogUtil.w("ListenerVoiceController", "startRecognize code " + resultCode);
                // A non-zero start code goes through the same onError-then-onEnd sequence the
                // engine uses. onEnd therefore resets status to 1, drops any recorder and reports
                // -1 with that code and "ASR SERVICE ERROR".
                if (resultCode != 0) {
                    AsrEventListener errorHandler = this.recognizeListener;
                    if (errorHandler != null) {
                        errorHandler.onError(this.engine.type, resultCode,
                                "external error!");
                        errorHandler.onEnd(this.engine.type);
                    }
                } else {
                    // Code 0 tells the listener recognition has started; audio flows only after
                    // the engine calls onRecordStart.
                    this.notifyResult(0, null);
                }
            } else if (this.forceChange) {
                stopRecognize();
            }
        } else {
            LogUtil.e("ListenerVoiceController", "startRecognize mCurrentRecognize is null");
            LogUtil.e("ListenerVoiceController", "initCalviVoReal : " + this.initStatus
                    + ", isNetEnbale " + this.netEnabled);
            // SDK state 0 means not initialized, so SDK init is started with initCallback. State 2
            // means ready, so only the recognizer may need building. Any other value is logged as
            // SDK init still running, and nothing else happens.
            SpeechManager manager = SpeechManager.getInstance();
            InitState sdkStatus = manager.state;
            int speechStatus = 0;
            if (sdkStatus != null) {
                speechStatus = sdkStatus.value;
            }
            if (speechStatus == 0) {
                initSpeechSdk(context,
                        this.netEnabled, initCallback);
            } else if (speechStatus == 2) {
                SpeechSdk.setNetEnable(this.netEnabled);
                // A state other than 1 with no initialized engine is turned back into 0 so the
                // recognizer is rebuilt; 1 is left alone because an init is already pending.
                int recognizerStatus = this.initStatus.value;
                if (recognizerStatus != 1) {
                    if (this.engine == null
                            || !this.engine.isEngineInit()) {
                        this.initStatus.value = 0;
                        LogUtil.d("ListenerVoiceController", "reset SpeechRecognizeInitStatus");
                    }
                }
                if (this.initStatus.value == 0) {
                    initRecognizer();
                } else {
                    LogUtil.d("ListenerVoiceController",
                            "online recognize is initializing or has callback!");
                }
            } else {
                LogUtil.d("ListenerVoiceController",
                        "online sdk is initializing!");
            }
        }
    }

    /**
     * When busy, status goes to 4 and the engine is stopped, and the session finishes later in
     * onEnd, which sets 1. When idle or without an engine, it just sets 1.
     */
    public final void stopRecognize() {
        boolean stopEngine = false;
        if (this.engine != null && !this.isIdle()) {
            stopEngine = true;
        }
        if (stopEngine) {
            this.recognizeStatus = 4;
            ASREngine asrEngine = this.engine.engine;
            if (asrEngine != null) {
                asrEngine.stop();
            }
        } else {
            this.recognizeStatus = 1;
        }
    }

    /**
     * Receives the outcome of the recognize() call in initRecognizer.
     */
    private class AsrInitCallback implements AsrErrorCallback {
        AsrInitCallback() {
        }

        @Override
        public void onError(int engine, int code, String reason) {
            LogUtil.d("ListenerVoiceController",
                    androidx.activity.result.SharedHelpers.builderOf("onInitAsr error ,engine type is : ", engine,
                            "code is ", code, " ; ").append(reason).toString());
            // 如果初始化超时/失败，重置状态，下次触发识别时进行重新初始化
            initStatus.value = 0;
            notifyResult(-1, (
                    buildErrorMap(code, reason)));
        }

        @Override
        public void onStatus(int engineType) {
            LogUtil.d("ListenerVoiceController", "asr init success " + engineType);
            // Once the recognizer is up, startRecognize runs again to begin the recognition that
            // triggered the init.
            initStatus.value = 2;
            startRecognize();
        }
    }

    /**
     * Bridges the AudioRecorder to the engine: audio arrives in onData, recorder states in
     * onState.
     */
    private class RecordCallback implements RecordListener {
        @Override
        public void onData(byte[] buffer) {
            // Audio is fed only while status is 3, which onRecordStart sets. Buffers that are
            // empty, arrive before that, or arrive after stopRecognize moves status to 4 are
            // dropped.
            SpeechRecognizer engine = ListenerVoiceController.this.engine;
            if (null == engine
                    || buffer.length <= 0
                    || ListenerVoiceController.this.recognizeStatus != 3
            ) {
                return;
            }
            ASREngine asrEngine = engine.engine;
            if (asrEngine != null) {
                asrEngine.feedAudioData(buffer, buffer.length);
            }
        }

        @Override
        public void onState(int state) {
            // Every state is stored before handling, so onEnd can later read 5 or 6 and report a
            // recorder error.
            ListenerVoiceController.this.recordStatus = state;
            switch (state) {
                case 3:
                    recordTask = null;
                    break;
                // recordStatus stays 5 or 6 and the recorder is kept, so onEnd reports -2 with
                // that code and its resetRecord sets 3 again for the next start.
                case 5:
                    if (3
                            == ListenerVoiceController.this.recognizeStatus) {
                        stopRecognize();
                    }
                    LogUtil.e("ListenerVoiceController",
                            "handleRecordError:" + state);
                    stopRecognize();
                    break;
                case 6:
                    LogUtil.e("ListenerVoiceController",
                            "handleRecordError:" + state);
                    stopRecognize();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Engine events for one session; onError only records details in the fields below, and onEnd
     * reports them.
     */
    private class RecognizeCallback implements AsrEventListener {
        /**
         * Set by onError, cleared by onRecordStart and by onEnd once reported.
         */
        private boolean hasError = false;
        private int errorCode = -1;
        /**
         * True when the error arrived while the recorder was still recording; together with code
         * 15104 it turns the report into -15104.
         */
        private boolean speechTimeout = false;

        RecognizeCallback() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(int engineType, int errorCode, String reason) {
            hasError = true;
            this.errorCode = errorCode;
            AudioRecorder record = recordTask;
            if (record != null
                    && record.recording) {
                this.speechTimeout = true;
            } else {
                this.speechTimeout = false;
            }
        }

        @Override
        public void onRecordEnd(int type) {
            ErrorLogger.logWithValue("onRecordEnd type=", type,
                    "ListenerVoiceController-RecognizeListener ");
            AudioRecorder record = recordTask;
            if (record != null
                    && record.recording) {
                ListenerVoiceController
                        .resetRecord(ListenerVoiceController.this);
            }

            recognizeStatus = 1;
        }

        @Override
        public void onRecordStart(int type) {
            ErrorLogger.logWithValue("onRecordStart type=", type,
                    "ListenerVoiceController-RecognizeListener ");
            // Status 3 opens the onData gate before the recorder starts, so its first buffers are
            // accepted; an existing recorder is reused rather than replaced.
            recognizeStatus = 3;
            hasError = false;
            long startTime = System.currentTimeMillis();
            if (recordTask == null && recordTask == null) {
                recordTask = new AudioRecorder(
                        callbackHandler, recordCallback);
            }

            AudioRecorder record = recordTask;
            if (record != null) {
                record.start();
            }
        }

        @Override
        public void onResult(AsrResult asrResult) {
            notifyResult(1, asrResult);
        }

        @Override
        public void onSpeechEnd(int type) {
            ErrorLogger.logWithValue("onSpeechEnd type=", type,
                    "ListenerVoiceController-RecognizeListener ");
        }

        @Override
        public void onSpeechStart(int type) {
            ErrorLogger.logWithValue("onSpeechStart type=", type,
                    "ListenerVoiceController-RecognizeListener ");
        }

        @Override
        public void onEnd(int engineType) {
            ErrorLogger.logWithValue("onEnd engineType:", engineType,
                    "ListenerVoiceController-RecognizeListener ");
            boolean recordStoped = false;
            recognizeStatus = 1;
            // recordStatus is read before resetRecord, which would set it to 3 and hide a 5 or 6
            // recorder error.
            int mRecordFinishSt = recordStatus;
            resetRecord(ListenerVoiceController.this);
            // A forced change restarts at once and reports nothing for this session; a pending
            // error stays set until onRecordStart clears it.
            if (forceChange) {
                startRecognize();
            } else { // 解析结束回到初始状态
                if (hasError) {
                    hasError = false;
                    int errorCode = this.errorCode;
                    boolean speechTimeout = this.speechTimeout;
                    final int asrError = 1;
                    recognizeStatus = asrError;
                    // Example: errorCode 15104 with speechTimeout true reports -15104
                    // "ERROR_ASR_RESULT_OUT_TIME"; 15104 without the timeout flag, or any other
                    // code, reports that code with "ASR SERVICE ERROR".
                    if (errorCode != 15104 || !speechTimeout) {
                        notifyResult(-1, buildErrorMap(errorCode,
                                "ASR SERVICE ERROR"));
                    } else {
                        notifyResult(-1,
                                buildErrorMap(-15104,
                                        "ERROR_ASR_RESULT_OUT_TIME"));
                    }
                    this.speechTimeout = false;
                } else {
                    // Without an engine error, a recorder state of 5 or 6 reports -2 with that
                    // state as code, e.g. {"code":"5"}; any other state is a normal end, code 2.
                    if (mRecordFinishSt == 5
                            || mRecordFinishSt == 6) {
                        recordStoped = true;
                    }
                    if (recordStoped) {
                        ListenerVoiceController.this.notifyResult(-2,
                                ListenerVoiceController.this.buildErrorMap(mRecordFinishSt,
                                        "recoder is error"));
                    } else {
                        ListenerVoiceController.this.notifyResult(
                                2, null);
                    }
                }
            }
        }

        @Override
        public void onEvent(int eventType, Bundle bundle) {
            // Only event 5016 is passed on, as code 4 with its bundle; other events are ignored.
            if (eventType == 5016) {
                notifyResult(4, bundle);
            }
        }

        @Override
        public void onStop() {
        }
    }

    /**
     * Handles the outcome of SDK init started from startRecognize.
     */
    private class InitCallback implements SpeechInitCallback {
        @Override
        public void onInitSuccess() {
            // Same stale-state reset as in startRecognize. A recognizer is then built only when
            // netEnabled is on and either the network is usable or offline is allowed; recognition
            // itself begins later through AsrInitCallback.onStatus.
            if (initStatus.value != 1) {
                if (engine == null || !engine.isEngineInit()) {
                    initStatus.value = 0;
                    LogUtil.d("ListenerVoiceController", "reset SpeechRecognizeInitStatus");
                }
            }
            if (netEnabled && initStatus.value == 0) {
                if (!netUnavailable || offlineEnabled) {
                    initRecognizer();
                }
            }
            // Uploads the improve-listening preference on every SDK init success, whether or not a
            // recognizer is built.
            Object processValue = SharedPrefsUtils.getPreference(
                    Boolean.FALSE, "sp_improve_listening");
            HearImproveStateUtil.uploadImproveState((Boolean) processValue);
        }

        @Override
        public void onInitFailed(int errorCode, String reason) {
            LogUtil.e("ListenerVoiceController", "onInitFailed code:" + errorCode + " msg:" + reason);
            notifyResult(-1, buildErrorMap(errorCode, reason));
        }
    }

}
