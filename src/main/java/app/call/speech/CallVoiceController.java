/*
 * Runs online speech recognition of call audio and passes results and status codes to one
 * IndexedCallback. startRecognize either drives setup or, once a recognizer is ready, starts a
 * session with fixed 16 kHz PCM options. Setup runs as SDK init, then initListener, then
 * createWebApi, then recognizeCallback.onStatus, which calls startRecognize again. recognizeState
 * is 1 after an end, 2 once a start is requested, 3 once recording begins and 4 while a stop is
 * pending. Codes sent are 0 on start, 1 per result, 3 after recording begins, and 2, -1 or -2 when
 * a session ends. setCallType tears the recognizer down so the next start rebuilds it.
 */
package app.call.speech;

import app.call.PreferenceCallHelper;
import app.call.CallUtils;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.speechsdk.api.SpeechSdk;

import app.util.SystemPropertyReader;
import app.util.Va11yLog;

import app.callback2.IndexedCallback;

import app.speech.SpeechRecognizer;

import asr.AsrErrorCallback;
import asr.AsrEventListener;
import asr.AsrResult;

import speech.SpeechInitCallback;
import speech.SpeechManager;

import controller.BaseController;

import app.task.ErrorLogger;

import java.util.HashMap;

import kotlinx.coroutines.internal.SpeechStatics;
import kotlinx.coroutines.scheduling.InitState;

import org.json.JSONObject;

public final class CallVoiceController extends BaseController {
    public SpeechRecognizer recognizer;
    /**
     * value 0 means no recognizer, 1 means one is being created, and 2 means it was created and
     * reported ready.
     */
    public volatile InitState recognizeStatus;
    public volatile boolean netEnabled = false;
    public int recognizeState = 1;
    /**
     * Last status from the recorder listener. Only 3 lets a session start, and 5 or 6 are reported
     * as recorder errors.
     */
    public int recordState = 3;
    /**
     * When set, onEnd starts a new session at once instead of reporting the end. startRecognize
     * clears it when a session starts.
     */
    public boolean forceChange = false;
    public Context context = null;
    public IndexedCallback resultCallback = null;
    public int callType = 0;

    private final class RecognizeListener implements AsrEventListener {
        /**
         * Error details saved by onError and used by the next onEnd, which reports them.
         */
        public boolean errorOccurred;
        public int errorCode;
        public boolean wasRecording;

        RecognizeListener() {
            errorOccurred = false;
            errorCode = -1;
            wasRecording = false;
        }

        @Override
        public final void onEvent(final int event, final Bundle bundle) {
            Va11yLog.debug("CallVoiceController-RecognizeListener ", "onEvent : " + event);
        }

        @Override
        public final void onRecordStart(final int type) {
            ErrorLogger.log("onRecordStart type=", type, "CallVoiceController-RecognizeListener ");
            // An earlier pending post is cancelled first, so one code 3 follows the latest
            // recording start, 200 ms later on the handler's thread.
            if (handler.hasCallbacks(timeoutTask)) {
                handler.removeCallbacks(timeoutTask);
            }
            handler.postDelayed(timeoutTask, 200L);
            recognizeState = 3;
            errorOccurred = false;
            System.currentTimeMillis();
            recorder.start();
        }

        @Override
        public final void onEnd(final int engineType) {
            ErrorLogger.log("onEnd engineType:", engineType, "CallVoiceController-RecognizeListener ");
            recognizeState = 1;
            // Read before recorder.stop(), so the value checked below is the one from before
            // stopping.
            final int recordState = CallVoiceController.this.recordState;
            recorder.stop();
            if (forceChange) {
                startRecognize();
            }
            else if (errorOccurred) {
                errorOccurred = false;
                final int errorCode = this.errorCode;
                final boolean wasRecording = this.wasRecording;
                recognizeState = 1;
                // Error 15104 raised while the recorder was still recording is reported as -15104
                // with a timeout message. Every other error keeps its own code.
                if (errorCode == 15104 && wasRecording) {
                    notifyCallback(-1, buildErrorMap(-15104, "ERROR_ASR_RESULT_OUT_TIME"));
                }
                else {
                    notifyCallback(-1, buildErrorMap(errorCode, "ASR SERVICE ERROR"));
                }
                this.wasRecording = false;
            }
            else if (recordState == 5 || recordState == 6) {
                notifyCallback(-2, buildErrorMap(recordState, "recoder is error"));
            }
            else {
                notifyCallback(2, null);
            }
        }

        @Override
        public final void onError(final int engineType, final int code, final String str) {
            Va11yLog.info("CallVoiceController-RecognizeListener ", "engineType " + engineType + " onError : " + code + ", reason: " + str);
            errorOccurred = true;
            errorCode = code;
            // Recording state is captured at error time because onEnd stops the recorder before it
            // reads this flag.
            wasRecording = recorder.isRecording();
        }

        @Override
        public final void onResult(final AsrResult asrResult) {
            notifyCallback(1, asrResult);
        }

        @Override
        public final void onCancel() {
        }

        @Override
        public final void onStop() {
        }

        @Override
        public final void onSpeechStart(final int type) {
            ErrorLogger.log("onSpeechStart type=", type, "CallVoiceController-RecognizeListener ");
        }

        @Override
        public final void onSpeechEnd(final int type) {
            ErrorLogger.log("onSpeechEnd type=", type, "CallVoiceController-RecognizeListener ");
        }

        @Override
        public final void onRecordEnd(final int type) {
            ErrorLogger.log("onRecordEnd type=", type, "CallVoiceController-RecognizeListener ");
            recorder.stop();
            recognizeState = 1;
        }
    }

    private final class ErrorListener implements AsrErrorCallback {
        @Override
        public final void onStatus(final int engineType) {
            Va11yLog.debug("CallVoiceController", "asr init success " + engineType);
            // The recognizer is ready: status becomes 2 and startRecognize runs again, now taking
            // the session branch.
            recognizeStatus.value = 2;
            startRecognize();
        }

        @Override
        public final void onError(final int engineType, final int code, final String str) {
            Va11yLog.debug("CallVoiceController", "onInitAsr error ,engine type is : " + engineType + "code is " + code + " ; " + str);
            // Reset to 0, so a later startRecognize tries createWebApi again.
            recognizeStatus.value = 0;
            notifyCallback(-1, buildErrorMap(code, str));
        }
    }

    private class MyInitListener implements SpeechInitCallback {

        @Override
        public void onInitFailed(int errorCode, String errorMsg) {
            Va11yLog.info("CallVoiceController", "onInitFailed code:" + errorCode + " msg:" + errorMsg);
            notifyCallback(-1, buildErrorMap(errorCode, errorMsg));
        }

        @Override
        public void onInitSuccess() {
            // A status other than 1 with no initialized engine is reset to 0, so a leftover 2 does
            // not block creating a new recognizer.
            if (recognizeStatus.value != 1) {
                if (recognizer == null || !recognizer.isEngineInit()) {
                    recognizeStatus.value = 0;
                    Va11yLog.debug("CallVoiceController", "reset SpeechRecognizeInitStatus");
                }
            }
            // Without network enabled, no recognizer is created here.
            if (netEnabled && recognizeStatus.value == 0) {
                createWebApi();
            }
            if (netEnabled) {
                CallUtils.uploadImprovementFlag(true, null, "CallVoiceController");
            }
        }
    }

    /** A recorder listener that the recorders use to reach this controller's recogniser. */
    public abstract class ControllerListener implements RecorderListener {
        public final CallVoiceController controller = CallVoiceController.this;
    }

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            notifyCallback(3, null);
        }
    };
    public final Handler handler;
    public final RecorderDispatcher recorder;
    public final SpeechInitCallback initListener = new MyInitListener();
    public final AsrErrorCallback recognizeCallback = new ErrorListener();
    public final AsrEventListener recognizeListener = new RecognizeListener();

    public final void stopRecognize() {
        // A stop is sent only while a session is starting or recording. recognizeState then stays
        // 4 until onEnd or onRecordEnd sets it back to 1.
        if (recognizer != null && (1 != recognizeState && 4 != recognizeState)) {
            // 本次录音在onend中停止
            recognizeState = 4;
            if (recognizer.engine != null) {
                recognizer.engine.stop();
            }
        } else {
            // With no recognizer, or when the state is already 1 or 4, the state is forced to 1
            // and nothing is stopped.
            recognizeState = 1;
        }
    }

    public final void setCallType(final int type) {
        // Same type: nothing changes, the recognizer included.
        if (type == callType) {
            return;
        }
        callType = type;
        final RecorderDispatcher recorder = this.recorder;
        // The recorder is rebuilt only if its mode differs. The old delegate is stopped, released
        // and cleared, so a new one is made for the new mode.
        if (type != recorder.getMode()) {
            Va11yLog.info("CallRecorder", "recorder setCallType, lastCallType: " + recorder.getMode() + ", currentCallType: " + type);
            recorder.setMode(type);
            final Recorder audioRecorder = recorder.getDelegate();
            if (audioRecorder != null) {
                audioRecorder.stop();
                final Recorder currentRecorder = recorder.getDelegate();
                if (currentRecorder != null) {
                    currentRecorder.release();
                }
                recorder.setDelegate(null);
                Va11yLog.info("CallRecorder", "call type changed, stop + release recorder");
            }
        }
        // The recognizer and all states return to their initial values, so the next startRecognize
        // recreates it through createWebApi with credentials for the new type.
        if (recognizer != null) {
            stopRecognize();
            recognizer.release();
            recognizer = null;
            recognizeStatus.value = 0;
            recognizeState = 1;
            recordState = 3;
            Va11yLog.info("CallVoiceController", "call type changed, stop + destroy recorder and recognizer , init status");
        }
    }

    public final HashMap buildErrorMap(final int code, final String s) {
        final HashMap hashMap = new HashMap();
        // The code is stored as text, so 15104 becomes "15104".
        hashMap.put("code", String.valueOf(code));
        hashMap.put("msg", s);
        return hashMap;
    }

    public final void notifyCallback(final int what, final Object o) {
        final IndexedCallback resultCallback = this.resultCallback;
        if (resultCallback != null) {
            // Nothing is sent when no callback was given.
            resultCallback.dispatch(what, o);
        }
    }

    public final void startRecognize() {
        Va11yLog.debug("CallVoiceController", "startRecognize mRecognizeStatu:" + recognizeState + " mRecordStatu:" + recordState + " isForceChange:" + forceChange + "  netEnble:true");
        // Without an initialized recognizer this call only drives setup and returns. Setup ends in
        // ErrorListener.onStatus, which calls back here.
        if (recognizer == null || !recognizer.isEngineInit() || this.recognizeListener == null) {
            Va11yLog.info("CallVoiceController", "startRecognize mCurrentRecognize is null");
            Va11yLog.info("CallVoiceController", "initCalviVoReal : " + this.recognizeStatus + ", isNetEnbale " + this.netEnabled);
            final InitState sdkStatus = SpeechManager.getInstance().state;
            int sdkState;
            if (sdkStatus != null) {
                sdkState = sdkStatus.value;
            }
            else {
                sdkState = 0;
            }
            // SDK state 0 starts SDK init, and state 2 goes on to createWebApi if no recognizer is
            // being made. Any other state means init is under way, and nothing is done.
            if (sdkState == 0) {
                this.initSpeechSdk(this.context, this.netEnabled, this.initListener);
            } else if (sdkState == 2) {
                SpeechSdk.setNetEnable(this.netEnabled);
                if (this.recognizeStatus.value != 1) {
                    if (this.recognizer == null || !this.recognizer.isEngineInit()) {
                        this.recognizeStatus.value = 0;
                        Va11yLog.debug("CallVoiceController", "reset SpeechRecognizeInitStatus");
                    }
                }
                if (this.recognizeStatus.value == 0) {
                    this.createWebApi();
                } else {
                    Va11yLog.debug("CallVoiceController", "online recognize is initializing or has callback!");
                }
            } else {
                Va11yLog.debug("CallVoiceController", "online sdk is initializing!");
            }
            return;
        }
        boolean canStart = false;
        // A session starts only when recognizeState is 1 and the recorder is at 3. Otherwise, with
        // forceChange set, the running session is stopped so that its onEnd starts a new one.
        if (1 == recognizeState && recordState == 3) {
            canStart = true;
        }
        Va11yLog.info("CallVoiceController", "startRecognize isStartRecognizeStatu:" + canStart);
        if (canStart) {
            final Bundle bundle = new Bundle();
            // 16 kHz mono 16-bit PCM.
            bundle.putInt("key_sample_rate_hz", 16000);
            bundle.putBoolean("key_inner_recorder", false);
            bundle.putInt("key_channel_config", AudioFormat.CHANNEL_IN_MONO);
            bundle.putInt("key_request_mode", 0);
            bundle.putInt("key_audio_format", AudioFormat.ENCODING_PCM_16BIT);
            bundle.putInt("key_session_id", 0);
            bundle.putBoolean("improvement_value", (boolean) PreferenceCallHelper.getPreference(Boolean.FALSE, "improvement_value"));
            bundle.putBoolean("key_opus_enable", true);
            bundle.putInt("key_opus_type", 1);
            bundle.putString("key_language", "cn");
            bundle.putInt("key_eng_pgsnum", 40);
            bundle.putInt("key_punctuation", 1);
            final HashMap hashMap = new HashMap();
            // The recognizer type is sent inside a JSON object, as text under request_module.
            hashMap.put("request_module", String.valueOf(recognizer.type));
            bundle.putString("business_info", new JSONObject(hashMap).toString());
            SpeechStatics.logStartOptions(bundle);
            // Set before the call, so the failure path below runs with state 2 and onEnd then
            // returns it to 1.
            this.recognizeState = 2;
            this.forceChange = false;

            final int result = recognizer.startRecognize(bundle, recognizeListener);
            Va11yLog.warn("CallVoiceController", "startRecognize code " + result);
            if (result != 0) {
                if (recognizeListener != null) {
                    // A non-zero return is replayed as an error followed by an end. forceChange is
                    // already cleared, so onEnd reports -1 with this code.
                    recognizeListener.onError(recognizer.type, result, "external error!");
                    recognizeListener.onEnd(recognizer.type);
                }
            } else {
                notifyCallback(0, null);
            }
        } else if (forceChange) {
            stopRecognize();
        }
    }

    public final void createWebApi() {
        // Status 1 is set first, so startRecognize and onInitSuccess do not begin a second
        // creation while this one is pending.
        recognizeStatus.value = 1;
        Va11yLog.debug("CallVoiceController", "create web api");
        if (recognizer != null) {
            recognizer.release();
        }
        // Any old recognizer is released and replaced. recognizeCallback reports when the new one
        // is ready or has failed.
        recognizer = SpeechStatics.newRecognizer(1, false);
        Bundle opts;
        // callType 0 selects the first credential pair; any other value selects the second.
        if (callType == 0) {
            opts = SpeechStatics.putEngineOptions(null, "YOUR_PHONE_APP_ID", "YOUR_PHONE_APP_KEY", 1, false);
            Va11yLog.info("CallVoiceController", "createWebApiRecognize, phone");
        } else {
            opts = SpeechStatics.putEngineOptions(null, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_KEY", 1, false);
            Va11yLog.info("CallVoiceController", "createWebApiRecognize, wechat");
        }
        recognizer.recognize(opts, recognizeCallback);
    }

    public CallVoiceController(final Context context, final IndexedCallback captionAsrHandler) {
        super(1);
        // Recorder status 5 or 6 stops a session that is recording. recordState is then reset to
        // 3, so a later startRecognize is not blocked.
        final ControllerListener recorderListener = new ControllerListener() {
            public final void onStatus(final int status) {
                ErrorLogger.log("RecorderListener, onStatus: ", status, "CallVoiceController");
                CallVoiceController.this.recordState = status;
                if (5 == status || 6 == status) {
                    if (3 == recognizeState) {
                        stopRecognize();
                    }
                    CallVoiceController.this.recordState = 3;
                }
            }
        };
        this.context = context;
        // The no-argument Handler binds to the looper of the thread running this constructor, and
        // timeoutTask runs there.
        this.handler = new Handler();
        this.resultCallback = captionAsrHandler;
        this.recorder = new RecorderDispatcher(context.getApplicationContext(), recorderListener);
        // The host is read from a system property only while it is still empty, with empty text as
        // the default.
        if (TextUtils.isEmpty(SpeechStatics.wsHost)) {
            SpeechStatics.wsHost = SystemPropertyReader.getProperty("key_vivo_accessibility_ws_host", "");
        }
    }
}
