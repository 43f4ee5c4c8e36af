/*
 * Runs online speech recognition for the music play screen. startRecognize either starts a session
 * on an engine that is already initialized or moves through the init chain: SDK init reports to
 * initListener, createOnlineRecognize builds the engine, and engine init reports to
 * asrInitListener, whose onStatus calls startRecognize again. After the engine reports
 * onRecordStart, an AudioRecorder is created and recordListener feeds its buffers to the engine.
 * Outcomes reach the caller through notifyResult: 0 when a session starts, 1 for each result, 2 on
 * a clean end, -1 for init failures and -2 for session errors.
 */
package bravalor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.asr.api.ASREngine;

import recorder.AudioRecorder;

import app.state.AccessibilityState;

import app.callback2.IndexedCallback;

import app.util.SystemPropertyReader;
import app.util.Va11yLog;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.scheduling.InitState;

import controller.BaseController;

import app.model.MusicPlayCallback;

import speech.SpeechInitCallback;
import speech.SpeechManager;

import org.json.JSONObject;

import asr.AsrErrorCallback;
import asr.AsrEventListener;
import asr.AsrResult;

import app.speech.SpeechRecognizer;

import app.task.ErrorLogger;

import listener.RecordListener;

public final class BravaLorController extends BaseController {
    /**
     * Passed to initSpeechSdk when the shared SDK state is missing or 0.
     */
    public Context context;
    /**
     * Set to 1 at construction, after a session ends and when a stop is forced; 2 while the engine
     * start call runs; 3 after onRecordStart; 4 after stopRecognize asks the engine to stop.
     * startRecognize only begins a session from 1, and onData only feeds audio at 3.
     */
    public int recognizeStatus;
    /**
     * Holds the last state from recordListener.onState; resetRecord puts it back to 3, which
     * startRecognize requires.
     */
    public int recordStatus;
    /**
     * Stays null until createOnlineRecognize, which releases any previous engine before replacing
     * it.
     */
    public SpeechRecognizer asrEngine;
    /**
     * Created in onRecordStart when absent and dropped by onState(3) and resetRecord, so each
     * session gets a new recorder.
     */
    public AudioRecorder recorder;
    public IndexedCallback resultCallback;
    /**
     * Starts false and is passed to the SDK; onInitSuccess creates an engine only when it is true.
     */
    public volatile boolean netEnabled;
    public int sampleRate;
    /**
     * Passed to each new AudioRecorder; onDestroy clears its queue and quits its looper.
     */
    public Handler handler;
    public HandlerThread handlerThread;

    /**
     * This controller writes 1 to sdkInitState.value while creating the engine, 2 when onStatus fires,
     * and 0 on failure or reset.
     */
    public volatile InitState sdkInitState;
    /**
     * Static, so each construction overwrites it with the system property (empty by default), and
     * every controller sends the latest value as the websocket host.
     */
    public static String musicHost;

    /**
     * Both status fields start at the values startRecognize needs (1 and 3), so the first call can
     * start a session once the engine is ready.
     */
    public BravaLorController(MusicPlayActivity context, MusicPlayCallback callBack) {
        super(1);
        this.netEnabled = false;
        this.sampleRate = 16000;
        this.recognizeStatus = 1;
        this.recordStatus = 3;
        this.context = null;
        this.resultCallback = null;
        this.context = context;
        this.resultCallback = callBack;
        musicHost = SystemPropertyReader.getProperty("a11y_music_host", "");
    }

    /**
     * Clears the global active flag. If an engine exists and recognizeStatus is neither 1 nor 4,
     * it sets 4 and asks the engine to stop, leaving the reset to onEnd or onRecordEnd. Otherwise,
     * with no engine or a status already at 1 or 4, it sets 1 directly, so a second call during a
     * pending stop forces 1.
     */
    public final void stopRecognize() {
        AccessibilityState.getInstance().active = false;
        SpeechRecognizer mCurrentRecognize = this.asrEngine;
        if (mCurrentRecognize != null) {
            boolean isForceEnd = this.recognizeStatus == 1 || this.recognizeStatus == 4;
            if (!isForceEnd) {
                this.recognizeStatus = 4;
                ASREngine engine = mCurrentRecognize.engine;
                if (engine != null) {
                    engine.stop();
                }
                return;
            }
        }
        this.recognizeStatus = 1;
    }

    public final void startRecognize() {
        Bundle strategyBundle;
        int initStatus;
        Va11yLog.info("BravaLorController", "startRecognize mRecognizeStatus:" + this.recognizeStatus + " mRecordStatu:" + this.recordStatus
                + " isForceChange:false  netEnble:true");
        SpeechRecognizer mCurrentRecognize = this.asrEngine;
        // Without an initialized engine the else branch runs the init chain;
        // asrInitListener.onStatus calls this method again once the engine is ready.
        if (mCurrentRecognize != null && mCurrentRecognize.isEngineInit() && this.recognizeListener != null) {
            // Any other combination, such as a session already running, is logged and ignored.
            boolean isStartRecognizeStatus = 1 == this.recognizeStatus && this.recordStatus == 3;
            Va11yLog.info("BravaLorController", "startRecognize isStartRecognizeStatus:" + isStartRecognizeStatus);
            if (isStartRecognizeStatus) {
                strategyBundle = new Bundle();
                this.sampleRate = 16000;
                // The engine's own recorder is turned off, so audio comes only from the
                // AudioRecorder created in onRecordStart and pushed through feedAudioData.
                strategyBundle.putBoolean("key_inner_recorder", false);
                strategyBundle.putInt("key_sample_rate_hz", this.sampleRate);
                strategyBundle.putInt("key_channel_config", 16);
                strategyBundle.putInt("key_request_mode", 0);
                strategyBundle.putInt("key_audio_format", 2);
                strategyBundle.putInt("key_session_id", 0);
                strategyBundle.putBoolean("key_opus_enable", true);
                strategyBundle.putInt("key_opus_type", 1);
                strategyBundle.putString("key_language", "cn");
                strategyBundle.putInt("key_eng_pgsnum", 40);
                strategyBundle.putBoolean("key_punctuation", true);
                strategyBundle.putString("key_vivo_ws_host", musicHost);
                // Sent as the JSON string {"apptype":"music_score"}.
                Map map = new HashMap<String, Object>();
                map.put("apptype", "music_score");
                JSONObject jsonObject = new JSONObject(map);
                strategyBundle.putString("business_info", jsonObject.toString());
                strategyBundle.putBoolean("improvement_value", false);
                this.recognizeStatus = 2;
                int code = mCurrentRecognize.startRecognize(strategyBundle, this.recognizeListener);
                Va11yLog.warn("BravaLorController", "startRecognize code " + code);
                // A nonzero code is turned into onError followed by onEnd on the listener; onEnd
                // resets recognizeStatus from 2 to 1 and reports -2 with that code.
                if (code != 0) {
                    AsrEventListener asrEventListener = this.recognizeListener;
                    if (asrEventListener != null) {
                        asrEventListener.onError(mCurrentRecognize.type, code, "external error!");
                        asrEventListener.onEnd(mCurrentRecognize.type);
                        return;
                    }
                    return;
                }
                // Reports status 0 only after the engine accepted the start.
                notifyResult(0, null);
            }
        } else {
            Va11yLog.info("BravaLorController", "startRecognize mCurrentRecognize is null");
            Va11yLog.info("BravaLorController", "initCalviVoReal : " + this.sdkInitState + ", isNetEnbale " + netEnabled);
            // A missing SpeechManager state counts as 0, which starts SDK init; any value other
            // than 0 or 2 means init is in progress and the call does nothing.
            int sdkInitStatus = 0;
            InitState initObject = SpeechManager.getInstance().state;
            if (initObject != null) {
                sdkInitStatus = initObject.value;
            }
            Va11yLog.debug("BravaLorController", "sdkInitStatus : " + sdkInitStatus);
            if (sdkInitStatus == 0) {
                initSpeechSdk(this.context, this.netEnabled, this.initListener);
            } else if (sdkInitStatus != 2) {
                Va11yLog.debug("BravaLorController", "online sdk is initializing!");
            } else {
                // The net flag is applied to the SDK again before the engine is checked or
                // created.
                SpeechSdk.setNetEnable(this.netEnabled);
                initStatus = this.sdkInitState.value;
                // A stale 2 with no engine is reset to 0, so this call creates the engine.
                if (initStatus != 1 && (this.asrEngine == null || !this.asrEngine.isEngineInit())) {
                    this.sdkInitState.value = 0;
                    Va11yLog.debug("BravaLorController", "reset SpeechRecognizeInitStatus");
                }
                // Creation runs only from 0; at 1 an engine is being created, and at 2 its init
                // has already reported back.
                if (this.sdkInitState.value == 0) {
                    createOnlineRecognize();
                } else {
                    Va11yLog.debug("BravaLorController", "online recognize is initializing or has callback!");
                }
            }
        }
    }

    /**
     * Receives SDK init results: failure reports -1 with the code and message, and success may go
     * on to create the engine.
     */
    public final SpeechInitCallback initListener = new SpeechInitCallback() {
        @Override
        public void onInitFailed(int code, String msg) {
            Va11yLog.info("BravaLorController", "onInitFailed code:" + code + " msg:" + msg);
            notifyResult(-1, buildErrorMap(code, msg));
        }

        @Override
        public void onInitSuccess() {
            // Applies the same stale-state reset as startRecognize before deciding whether to
            // create.
            if (BravaLorController.this.sdkInitState.value != 1 && (BravaLorController.this.asrEngine == null || !BravaLorController.this.asrEngine.isEngineInit())) {
                BravaLorController.this.sdkInitState.value = 0;
                Va11yLog.debug("BravaLorController", "reset SpeechRecognizeInitStatus");
            }
            // With netEnabled false a successful init creates nothing, and a later startRecognize
            // reaches engine creation through its sdkInitStatus 2 branch.
            if (BravaLorController.this.netEnabled && BravaLorController.this.sdkInitState.value == 0) {
                BravaLorController.this.createOnlineRecognize();
            }
        }
    };

    /**
     * Sets sdkInitState to 1 before doing anything else, so further startRecognize and
     * onInitSuccess calls skip creation until asrInitListener reports back. It then starts an
     * asynchronous init of a new type-3 engine, and the result arrives at asrInitListener.
     */
    public final void createOnlineRecognize() {
        Va11yLog.debug("BravaLorController", "createOnlineRecognize");
        this.sdkInitState.value = 1;
        Va11yLog.debug("BravaLorController", "create web api");
        if (this.asrEngine != null) {
            this.asrEngine.release();
        }
        this.asrEngine = kotlinx.coroutines.internal.SpeechStatics.newRecognizer(3, false);
        Bundle bundle = kotlinx.coroutines.internal.SpeechStatics.putEngineOptions(null, "YOUR_APP_ID", "YOUR_APP_KEY", 1, false);
        this.asrEngine.recognize(bundle, this.asrInitListener);
    }

    /**
     * Receives the engine init result started by createOnlineRecognize.
     */
    public final AsrErrorCallback asrInitListener = new AsrErrorCallback() {
        @Override
        public void onError(int engineType, int code, String msg) {
            Va11yLog.debug("BravaLorController",
                    androidx.activity.result.SharedHelpers.builderOf("onInitAsr error ,engine type is : ", engineType, "code is ", code, " ; ")
                            .append(msg).toString());
            // Resetting to 0 lets the next startRecognize try creation again.
            BravaLorController.this.sdkInitState.value = 0;
            notifyResult(-1, buildErrorMap(code, msg));
        }

        @Override
        public void onStatus(int status) {
            Va11yLog.debug("BravaLorController", "asr init success " + status);
            BravaLorController.this.sdkInitState.value = 2;
            // Calls startRecognize again so the request that triggered init goes ahead with no
            // further call from the caller.
            BravaLorController.this.startRecognize();
        }
    };

    public final RecordListener recordListener = new RecordListener() {
        @Override
        public void onState(int status) {
            // Statuses 5 and 6 are kept with the recorder, so onEnd reports them as a recorder
            // error and its resetRecord sets 3 again.
            BravaLorController.this.recordStatus = status;
            switch (status) {
                case 3:
                    // Dropping the reference makes onRecordStart create a new recorder for the
                    // next session.
                    BravaLorController.this.recorder = null;
                    return;
                case 4:
                default:
                    return;
                case 5:
                    // Status 5 during recording calls stopRecognize once, which sets 4, and the
                    // fall-through calls it again, which then sees 4 and sets 1.
                    if (3 == BravaLorController.this.recognizeStatus) {
                        BravaLorController.this.stopRecognize();
                    }
                    // falls through
                case 6:
                    Va11yLog.info("BravaLorController", "handleRecordError:" + status);
                    BravaLorController.this.stopRecognize();
                    return;
            }
        }

        @Override
        public void onData(byte[] buffer) {
            SpeechRecognizer mCurrentRecognize = BravaLorController.this.asrEngine;
            // Empty buffers and anything that arrives when recognizeStatus is not 3, including
            // after a stop, are dropped.
            if (mCurrentRecognize != null && buffer.length > 0 && BravaLorController.this.recognizeStatus == 3) {
                ASREngine engine = mCurrentRecognize.engine;
                if (engine != null) {
                    engine.feedAudioData(buffer, buffer.length);
                }
            }
        }
    };

    public final AsrEventListener recognizeListener = new AsrEventListener() {
        // The error fields keep the details from onError until onEnd reports them, and
        // onRecordStart clears the error flag for the next session.
        private boolean errorOccurred = false;
        private int errorCode = -1;
        private boolean recordingOnError = false;

        @Override
        public void onEvent(int eventType, Bundle bundle) {
            Va11yLog.debug("BravaLorController-RecognizeListener ", "onEvent : " + eventType);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onError(int engineType, int errorCode, String message) {
            Va11yLog.info("BravaLorController-RecognizeListener ", "engineType " + engineType + " onError : " + errorCode);
            this.errorOccurred = true;
            this.errorCode = errorCode;
            // Records whether the recorder was still recording when the error came; onEnd uses
            // this to choose the timeout message.
            this.recordingOnError = BravaLorController.this.recorder != null && BravaLorController.this.recorder.recording;
        }

        @Override
        public void onResult(AsrResult asrResult) {
            // Each result object is forwarded unchanged with status 1.
            notifyResult(1, asrResult);
        }

        @Override
        public void onRecordEnd(int engineType) {
            ErrorLogger.log("onRecordEnd type=", engineType, "BravaLorController-RecognizeListener ");
            // Stops the recorder only if it is still recording; recognizeStatus returns to 1
            // either way.
            if (BravaLorController.this.recorder != null && BravaLorController.this.recorder.recording) {
                resetRecord(BravaLorController.this);
            }
            BravaLorController.this.recognizeStatus = 1;
        }

        @Override
        public void onEnd(int engineType) {
            ErrorLogger.log("onEnd engineType:", engineType, "BravaLorController-RecognizeListener ");
            // Read before resetRecord overwrites recordStatus with 3.
            int tempRecordStatus = BravaLorController.this.recordStatus;
            resetRecord(BravaLorController.this);
            BravaLorController.this.recognizeStatus = 1;
            // An error from onError takes precedence over a recorder error. For example, onError
            // with code 15104 while recording gives -2 with code "-15104" and
            // "ERROR_ASR_RESULT_OUT_TIME"; any other code, or 15104 after recording stopped, gives
            // the raw code with "ASR SERVICE ERROR".
            if (this.errorOccurred) {
                this.errorOccurred = false;
                if (this.errorCode != 15104 || !this.recordingOnError) {
                    notifyResult(-2, buildErrorMap(this.errorCode, "ASR SERVICE ERROR"));
                } else {
                    notifyResult(-2, buildErrorMap(-15104, "ERROR_ASR_RESULT_OUT_TIME"));
                }
                this.recordingOnError = false;
                return;
            }
            boolean errorRecorderStatus = tempRecordStatus == 5 || tempRecordStatus == 6;
            if (errorRecorderStatus) {
                notifyResult(-2, buildErrorMap(tempRecordStatus, "recoder is error"));
            } else {
                // Reached only when there was no engine error and no recorder error.
                notifyResult(2, null);
            }
        }

        @Override
        public void onSpeechEnd(int engineType) {
            ErrorLogger.log("onSpeechEnd type=", engineType, "BravaLorController-RecognizeListener ");
        }

        @Override
        public void onSpeechStart(int engineType) {
            ErrorLogger.log("onSpeechStart type=", engineType, "BravaLorController-RecognizeListener ");
        }

        @Override
        public void onRecordStart(int engineType) {
            ErrorLogger.log("onRecordStart type=", engineType, "BravaLorController-RecognizeListener ");
            // Status 3 lets onData start feeding buffers to the engine.
            BravaLorController.this.recognizeStatus = 3;
            this.errorOccurred = false;
            long startTimeStamp = System.currentTimeMillis();
            if (BravaLorController.this.recorder == null) {
                BravaLorController controller = BravaLorController.this;
                controller.recorder = new AudioRecorder(controller.handler, BravaLorController.this.recordListener);
            }
            if (BravaLorController.this.recorder != null) {
                BravaLorController.this.recorder.start();
            }
        }
    };

    /**
     * Detaches the listener before stopping, so later recorder states no longer reach
     * recordListener, and sets recordStatus to 3 directly; it does nothing when no recorder
     * exists.
     */
    public static void resetRecord(BravaLorController controller) {
        boolean isRecording = controller.recorder != null;
        if (isRecording) {
            Va11yLog.info("BravaLorController", "resetRecord mRecordStatu:" + controller.recordStatus);
            controller.recorder.listener = null;
            controller.recordStatus = 3;
            controller.recorder.stop();
            controller.recorder = null;
        }
    }

    /**
     * Does nothing when no result callback was given.
     */
    public final void notifyResult(int status, Object data) {
        if (this.resultCallback != null) {
            this.resultCallback.dispatch(status, data);
        }
    }

    /**
     * Stores the code as a string; for example (15104, "x") gives {"code":"15104","msg":"x"}.
     */
    public final HashMap buildErrorMap(int code, String message) {
        HashMap error = new HashMap();
        error.put("code", String.valueOf(code));
        error.put("msg", message);
        return error;
    }

    /**
     * Drops pending handler work and quits its looper, but only clears the engine reference
     * without releasing it.
     */
    public void onDestroy() {
        Va11yLog.info("BravaLorController", "onDestroy ");
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.getLooper().quitSafely();
        }
        this.asrEngine = null;
        this.handler = null;
    }
    
    /**
     * Stops the recorder. Only a type-3 engine is released; in that case the SDK is destroyed and
     * the SpeechManager singleton's listeners, state and instance are cleared. Engines of other
     * types are only dereferenced.
     */
    public void release() {
        if (this.recorder != null) {
            this.recorder.stop();
        }
        if (this.asrEngine != null) {
            if (3 == this.asrEngine.type) {
                this.asrEngine.release();
                SpeechManager manager = SpeechManager.getInstance();
                manager.getClass();
                SpeechSdk.destroy();
                manager.listeners.clear();
                manager.listeners = null;
                manager.state = null;
                SpeechManager.instance = null;
            }
            this.asrEngine = null;
        }
    }
    
}
