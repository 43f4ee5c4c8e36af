/*
 * Runs streaming speech recognition for calls: it brings up the shared speech SDK and an online
 * recognition engine when needed, starts a session, records audio with a CallRecorder, feeds it to
 * the engine and reports progress to an ASRListener. Control runs from startRecognize through
 * sdkInitListener, createOnlineEngine and asrInitListener back into startRecognize, then through
 * the engine's recognizeListener callbacks, which create, feed and release the recorder. The int
 * fields recognizeState and recordState are shared by these callbacks and gate each step. init
 * must run before startRecognize, because it creates recognizeStatus and the worker thread the
 * recorder runs on. Listener actions use id 0 for started, 1 for a result, 2 for a normal end, -1
 * for SDK or ASR errors and -2 for recorder errors.
 */
package com.vivo.accessibility.call.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.accessibility.asr.ISpeechSdkInitListener;
import com.vivo.accessibility.asr.SdkStatus;
import com.vivo.accessibility.asr.VoiceSpeechSdk;
import com.vivo.accessibility.hear.listener.BaseEngineController;
import com.vivo.accessibility.asr.recognize.AsrInformation;
import com.vivo.accessibility.asr.recognize.IAsrInitListener;
import com.vivo.accessibility.asr.recognize.IAsrRecognizeListener;
import com.vivo.accessibility.asr.recognize.NluInformation;
import com.vivo.accessibility.asr.recognize.RecoginzeEngineCfg;
import com.vivo.accessibility.asr.recognize.RecoginzeEngineFactory;
import com.vivo.accessibility.asr.recognize.engine.BaseReconizeEngine;
import com.vivo.accessibility.asr.audio.AudioRecorderListener;
import com.vivo.accessibility.asr.audio.impl.BaseAudioRecorder;
import com.vivo.accessibility.lib.audio.impl.recorder.CallRecorder;
import com.vivo.accessibility.hear.listener.ASRListener;
import com.vivo.accessibility.call.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CallVoiceController extends BaseEngineController {
    public ASRListener listener;
    public BaseAudioRecorder audioRecorder;
    public BaseReconizeEngine recognizeEngine;
    /**
     * Session state: 1 idle, 2 start requested, 3 engine recording (audio is fed only then), 4
     * stop requested; isRecognizeIdle counts both 1 and 4 as idle.
     */
    public int recognizeState;
    public Context context;
    /**
     * Last status reported by the recorder; 3 means no live recorder and is required before a new
     * session starts, and resetRecord writes 3 back.
     */
    public int recordState;
    public Handler callbackHandler;
    /**
     * False until init; passed to SDK init and setSpeechSdkNet, and required by onInitSuccess
     * before it creates the online engine.
     */
    public volatile boolean netEnabled;
    public Handler workHandler;
    public HandlerThread handlerThread;
    /**
     * Created only in init; the SDK branch of startRecognize and both init listeners read it, so
     * init must come first.
     */
    public volatile SdkStatus.RecoginzeStatus recognizeStatus;
    /**
     * Set when startRecognize(String) gets a new language; makes a busy session stop and onEnd
     * restart instead of reporting the end; cleared when a session starts.
     */
    public boolean forceChange;

    public int sampleRate;
    public String language;
    public boolean offlineFlag;

    public ISpeechSdkInitListener sdkInitListener = new ISpeechSdkInitListener() {
        @Override
        public void onInitFailed(int errorCode, String message) {
            LogUtil.i("CallVoiceController", "onInitFailed code:" + errorCode + " msg:" + message);
            // SDK init failure reaches the listener as id -1 with a code/msg map.
            dispatchAsrAction(CallVoiceController.this, -1, buildResultMap(errorCode, message));
        }

        @Override
        public void onInitSuccess() {
            // 未在初始化中且识别引擎不可用时，重置识别初始化状态
            if (recognizeStatus.getSpeechRecognizeInitStatus() != SdkStatus.INITIALIZING) {
                if (null == recognizeEngine || !recognizeEngine.isInit()) {
                    recognizeStatus.setSpeechRecognizeInitStatus(SdkStatus.UNINITIALIZED);
                    LogUtil.d("CallVoiceController", "reset SpeechRecognizeInitStatus");
                }
            }

            // Engine creation here continues a startRecognize call that found the SDK
            // uninitialized.
            if (netEnabled && SdkStatus.UNINITIALIZED == recognizeStatus.getSpeechRecognizeInitStatus()
                    && !offlineFlag) {
                createOnlineEngine();
            }
        }
    };

    public AudioRecorderListener audioRecorderListener = new AudioRecorderListener() {
        @Override
        public void onReceiveAudio(byte[] data, int len) {
            // Chunks arriving after stopRecoginze (state 4) or onRecordEnd/onEnd (state 1) are
            // dropped; the whole array is fed and len is not used.
            if (null != recognizeEngine && data != null && data.length > 0 && recognizeState == 3) {
                recognizeEngine.feedAudioData(data);
            }
        }

        @Override
        public void onStatus(int i) {
            // Every status is kept, including 5 and 6, so onEnd can still report a recorder
            // failure.
            recordState = i;
            switch (i) {
                case 3:
                    // 录音已停止，直接释放录音机
                    audioRecorder = null;
                    break;
                // On status 5 the active session is stopped before the error handler runs. Statuses
                // 5 and 6 keep the recorder, so onEnd reports them and its resetRecord sets 3 again.
                case 5:
                    if (3 == recognizeState) {
                        stopRecoginze();
                    }
                    // After the stop above, state is 4, which counts as idle, so this second
                    // stopRecoginze sets it to 1; trace: state 3 → 4 (engine stopped) → 1.
                    handleRecordError(CallVoiceController.this, i);
                    break;
                case 6:
                    // Status 6 only stops through handleRecordError: state 2 or 3 becomes 4 with
                    // an engine stop, any other state becomes 1.
                    handleRecordError(CallVoiceController.this, i);
                    break;
                default:
            }
        }
    };
    public IAsrInitListener asrInitListener = new IAsrInitListener() {
        @Override
        public void onSuccess(int type) {
            LogUtil.d("CallVoiceController", "asr init success " + type);
            // Re-entering startRecognize lets a request made before the engine existed proceed to
            // starting the session.
            recognizeStatus.setSpeechRecognizeInitStatus(SdkStatus.INITIALIZED);
            startRecognize();
        }

        @Override
        public void onFail(int engineType, int type, String reason) {
            LogUtil.d("CallVoiceController", "onInitAsr error ,engine type is : " + engineType + "code is " + type + " ; " + reason);
            // Back to uninitialized so the next startRecognize call creates the engine again.
            recognizeStatus.setSpeechRecognizeInitStatus(SdkStatus.UNINITIALIZED);
            dispatchAsrAction(CallVoiceController.this, -1, buildResultMap(type, reason));
        }
    };
    /**
     * onError only records the error in these fields; onEnd, which follows, decides how to report
     * it.
     */
    public IAsrRecognizeListener recognizeListener = new IAsrRecognizeListener() {
        String tag = "CallVoiceController-RecognizeListener ";
        boolean recordRunning;
        boolean hasError;
        int errorCode = -1;

        @Override
        public void onRecordStart(int type) {
            LogUtil.i(tag, "onRecordStart type=" + type);
            // State 3 opens the feed in onReceiveAudio; hasError is cleared so an earlier
            // session's error is not reported again.
            recognizeState = 3;
            hasError = false;
            System.currentTimeMillis();

            // The recorder delivers audio through workHandler, the worker thread started in init.
            if (null == audioRecorder || audioRecorder == null) {
                audioRecorder = new CallRecorder(context, workHandler, audioRecorderListener);
            }

            if (null != audioRecorder) {
                audioRecorder.startRecord();
            }
        }

        @Override
        public void onRecordEnd(int type) {
            LogUtil.i(tag, "onRecordEnd type=" + type);
            // Releasing goes through resetRecord so recordState returns to 3, which startRecognize
            // needs.
            if (null != audioRecorder && audioRecorder.isStartRecord()) {
                resetRecord(CallVoiceController.this);
            }
            recognizeState = 1;
        }

        @Override
        public void onSpeechStart(int type) {
            LogUtil.i(tag, "onSpeechStart type=" + type);
        }

        @Override
        public void onSpeechEnd(int type) {
            LogUtil.i(tag, "onSpeechEnd type=" + type);
        }

        @Override
        public void onAsrResult(int engineType, AsrInformation asrInformation) {
            // Results pass through as id 1 with the AsrInformation object unchanged.
            dispatchAsrAction(CallVoiceController.this, 1, asrInformation);
        }

        @Override
        public void onNluResult(int engineType, NluInformation nluInfo) {

        }

        @Override
        public void onEvent(int i, int i1, Bundle bundle) {
            LogUtil.d(tag, "onEvent : " + i1);

        }

        @Override
        public void onEnd(int engineType) {
            LogUtil.i(tag, "onEnd engineType:" + engineType);
            recognizeState = 1;
            /**
             * close record to avoid asr.
             */
            int recordCode = recordState;
            resetRecord(CallVoiceController.this);
            // On a language change the session restarts at once and nothing is reported for the
            // ended one.
            if (forceChange) {
                startRecognize();
            } else {
                if (hasError) {
                    hasError = false;
                    int errCode = errorCode;
                    boolean isRunning = recordRunning;
                    recognizeState = 1;
                    // Example: onError code 15104 while the recorder was still running gives
                    // -15104 with "ERROR_ASR_RESULT_OUT_TIME"; 15104 with the recorder stopped, or
                    // any other code, keeps the code with "ASR SERVICE ERROR".
                    if (errCode != 15104 || !isRunning) {
                        notifyAsrAction(-1, buildResultMap(errCode, "ASR SERVICE ERROR"));
                    } else {
                        notifyAsrAction(-1, buildResultMap(-15104, "ERROR_ASR_RESULT_OUT_TIME"));
                    }
                    recordRunning = false;
                } else {
                    // Without an engine error, a recorder status 5 or 6 is reported as id -2
                    // carrying that status; otherwise the session ended normally (id 2).
                    if (recordCode == 5 || recordCode == 6) {
                        dispatchAsrAction(CallVoiceController.this, -2, buildResultMap(recordCode, "recoder is error"));
                    } else {
                        dispatchAsrAction(CallVoiceController.this, 2, null);
                    }
                }
            }
        }

        @Override
        public void onAudioProcess(int engineType, byte[] processedAudio, int processedLength) {

        }

        @Override
        public void onError(int engineType, int errorType, String errorReason) {
            LogUtil.i(tag, "engineType " + engineType + " onError : " + errorType);
            hasError = true;
            errorCode = errorType;
            // Snapshot of whether recording was still live when the error arrived; onEnd uses it
            // only for code 15104.
            recordRunning = null != audioRecorder && audioRecorder.isStartRecord();
        }

        @Override
        public void onVolumeChanged(int i, int i1) {

        }
    };

    public CallVoiceController(Context context, ASRListener listener) {
        this(context, null, listener);
    }

    public CallVoiceController(Context context, Handler handler, ASRListener listener) {
        netEnabled = false;
        offlineFlag = false;
        language = "cn";
        sampleRate = 16000;
        recognizeState = 1;
        recordState = 3;
        this.forceChange = false;
        this.context = null;
        this.listener = null;
        this.context = context;
        // With no handler given, new Handler() binds to the constructing thread's Looper, so that
        // thread must have one.
        if (null == handler) {
            this.callbackHandler = new Handler();
        } else {
            this.callbackHandler = handler;
        }
        this.listener = listener;
    }

    public void setOfflineFlag(boolean offline) {
        offlineFlag = offline;
    }

    public boolean getOfflineFlag() {
        return offlineFlag;
    }

    public int getRecognizeStatus() {
        return recognizeState;
    }

    /**
     * Sets up what startRecognize needs: the status object, network on, and the worker thread
     * whose looper backs workHandler.
     */
    public void init() {
        LogUtil.d("CallVoiceController", "init");
        recognizeStatus = new SdkStatus.RecoginzeStatus();
        netEnabled = true;
        handlerThread = new HandlerThread("ListenerVoiceController");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Releases the recorder, then the engine, and for a level-1 engine the SDK as well.
     */
    public void releaseRecognizeSource() {
        if (null != audioRecorder) {
            audioRecorder.release();
        }
        destroyOnlineRecognize();
    }

    /**
     * Clears queued work and quits the worker looper; the recorder and engine are released only by
     * releaseRecognizeSource, and here the engine reference is just dropped.
     */
    public void onDestroy() {
        LogUtil.i("CallVoiceController", "onDestroy ");
        if (null != workHandler) {
            this.workHandler.removeCallbacksAndMessages(null);
            workHandler.getLooper().quitSafely();
        }
        if (null != callbackHandler) {
            this.callbackHandler.removeCallbacksAndMessages(null);
        }
        callbackHandler = null;
        this.recognizeEngine = null;
        this.workHandler = null;
    }

    public boolean isRecognizeIdle() {
        return (this.recognizeState == 1 || this.recognizeState == 4);
    }

    public void startRecognize(String language) {
        // Example: current "cn", argument "en" → forceChange true; the same language leaves it
        // false.
        this.forceChange = !this.language.equals(language);
        this.language = language;
        startRecognize();
    }

    public void startRecognize() {
        LogUtil.d("CallVoiceController", "startRecognize mRecognizeStatu:" + this.recognizeState + " mRecordStatu:" + this.recordState + " isForceChange:" + this.forceChange + "  netEnble:" + !this.offlineFlag);
        boolean ready;
        // Fast path: an initialized engine exists, so a session can start directly.
        if (null != this.recognizeEngine && this.recognizeEngine.isInit() && null != this.recognizeListener) {
            // Starts only when idle and no recorder is live; otherwise a pending language change
            // stops the running session below.
            ready = this.recognizeState == 1 && this.recordState == 3;
            LogUtil.i("CallVoiceController", "startRecognize isStartRecognizeStatu:" + ready);
            if (ready) {
                Bundle params = new Bundle();
                this.sampleRate = 16000;

                params.putBoolean("key_inner_recorder", false);
                params.putInt("key_sample_rate_hz", this.sampleRate);
                params.putInt("key_channel_config", 16);

                params.putInt("key_request_mode", 0);
                params.putInt("key_audio_format", 2);
                params.putInt("key_session_id", 0);
                params.putBoolean("key_opus_enable", true);
                params.putInt("key_opus_type", 1);
                params.putString("key_language", this.language);
                params.putInt("key_eng_pgsnum", 40);
                params.putBoolean("key_punctuation", true);
                // State 2 before the engine call, so a second call during the start is not ready
                // and cannot open another session.
                this.recognizeState = 2;
                this.forceChange = false;
                int asrRet = this.recognizeEngine.startRecognize(params, this.recognizeListener);
                LogUtil.w("CallVoiceController", "startRecognize code " + asrRet);
                // A nonzero return is routed through onError/onEnd, so it is reported like an
                // engine error, e.g. 15104 with no live recorder → id -1 with "ASR SERVICE ERROR",
                // and state returns to 1.
                if (asrRet != 0) {
                    if (null != this.recognizeListener) {
                        this.recognizeListener.onError(this.recognizeEngine.getEngineType(), asrRet, "external error!");
                        this.recognizeListener.onEnd(this.recognizeEngine.getEngineType());
                    }
                } else {
                    this.notifyAsrAction(0, null);
                }
            } else if (this.forceChange) {
                this.stopRecoginze();
            }
        } else {
            LogUtil.i("CallVoiceController", "startRecognize mCurrentRecognize is null");
            LogUtil.i("CallVoiceController", "initCalviVoReal : " + recognizeStatus + ", isNetEnbale " + netEnabled);
            // Slow path: no usable engine yet, so the SDK or engine is brought up and
            // asrInitListener later calls startRecognize again.
            VoiceSpeechSdk sdk = VoiceSpeechSdk.getInstance();
            int sdkStatus = sdk.getSpeechStatus();
            // sdkInitListener.onInitSuccess continues by creating the engine.
            if (sdkStatus == SdkStatus.UNINITIALIZED) {
                initSpeechSdk(this.context, this.netEnabled, this.sdkInitListener);
            } else if (sdkStatus == SdkStatus.INITIALIZED) {
                sdk.setSpeechSdkNet(this.netEnabled);
                int asrStatus = this.recognizeStatus.getSpeechRecognizeInitStatus();
                if (asrStatus != SdkStatus.INITIALIZING) {
                    if (null == this.recognizeEngine || !this.recognizeEngine.isInit()) {
                        this.recognizeStatus.setSpeechRecognizeInitStatus(SdkStatus.UNINITIALIZED);
                        LogUtil.d("CallVoiceController", "reset SpeechRecognizeInitStatus");
                    }
                }

                // An INITIALIZING or INITIALIZED status means creation is already underway, so no
                // second engine is created.
                if (this.recognizeStatus.getSpeechRecognizeInitStatus() == SdkStatus.UNINITIALIZED) {
                    createOnlineEngine();
                } else {
                    LogUtil.d("CallVoiceController", "online recognize is initializing or has callback!");
                }
            } else {
                // The pending SDK init will call onInitSuccess, which continues the request.
                LogUtil.d("CallVoiceController", "online sdk is initializing!");
            }
        }
    }

    /**
     * A busy session (state 2 or 3) goes to 4 until the engine's onEnd sets 1; with no engine or
     * already idle, state is forced to 1.
     */
    public void stopRecoginze() {
        if (null != this.recognizeEngine && !this.isRecognizeIdle()) {
            this.recognizeState = 4;
            this.recognizeEngine.stopRecognize();
        } else {
            this.recognizeState = 1;
        }
    }

    /**
     * Detaches the listener before release so the recorder's further status callbacks no longer
     * reach this controller, then marks no recorder with status 3.
     */
    public static void resetRecord(CallVoiceController controller) {
        BaseAudioRecorder recorder = controller.audioRecorder;
        if (null != recorder) {
            LogUtil.i("CallVoiceController", "resetRecord mRecordStatu:" + controller.recordState);
            recorder.registListener(null);
            controller.recordState = 3;
            recorder.release();
            controller.audioRecorder = null;
        }
    }

    /**
     * Recorder failures stop the session; onEnd then reports the stored status as id -2.
     */
    public static void handleRecordError(CallVoiceController controller, int state) {
        LogUtil.i("CallVoiceController", "handleRecordError:" + state);
        controller.stopRecoginze();
    }

    /**
     * INITIALIZING is set first so startRecognize and onInitSuccess skip creation while this
     * engine starts; any previous engine is destroyed, and the outcome arrives in asrInitListener.
     */
    public final void createOnlineEngine() {
        recognizeStatus.setSpeechRecognizeInitStatus(SdkStatus.INITIALIZING);
        LogUtil.d("CallVoiceController", "create web api");
        if (null != recognizeEngine) {
            recognizeEngine.destroyEngine();
        }
        recognizeEngine = RecoginzeEngineFactory.createRecoginzeEngine(context, 3, 1);
        Bundle bundle = RecoginzeEngineCfg.getVoiceBundle(null);
        recognizeEngine.createRecognizeProcess(bundle, asrInitListener);
    }

    public void destroyOnlineRecognize() {
        if (null != recognizeEngine) {
            // Only a level-1 engine destroys itself and the shared SDK; otherwise the reference is
            // just dropped.
            if (1 == recognizeEngine.getmLevel()) {
                this.recognizeEngine.destroyEngine();
                VoiceSpeechSdk.getInstance().destorySDK();
            }
            recognizeEngine = null;
        }
    }

    /**
     * Example: (15104, "ASR SERVICE ERROR") → {code="15104", msg="ASR SERVICE ERROR"}; the code is
     * stored as a string.
     */
    public final Map<String, String> buildResultMap(int errorCode, String errorMsg) {
        HashMap<String, String> result = new HashMap<>();
        result.put("code", String.valueOf(errorCode));
        result.put("msg", errorMsg);
        return result;
    }

    /**
     * Static so the anonymous listeners can report; it runs on the callback's thread and does
     * nothing when no listener is set.
     */
    public static void dispatchAsrAction(CallVoiceController controller, int id, Object data) {
        ASRListener asrListener = controller.listener;
        if (null != asrListener) {
            asrListener.onAsrAction(id, data);
        }
    }

    /**
     * Same delivery as dispatchAsrAction, for calls made from instance methods.
     */
    public final void notifyAsrAction(int id, Object data) {
        ASRListener asrListener = this.listener;
        if (null != asrListener) {
            asrListener.onAsrAction(id, data);
        }
    }


}
