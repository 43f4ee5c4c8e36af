/*
 * Base controller that brings up the speech SDK and then one TTS engine, online or offline as
 * useOffline selects, and speaks text through the subclass's startSpeak. initSdk starts SDK init
 * when the SDK state is 0, or goes straight to engine init when it is 2; engineInitListener
 * repeats that engine step once SDK init succeeds. initStatus moves from 0 to 1 when engine init
 * starts, to 2 on success and back to 0 on failure, and success replays the pending text.
 */
package app.tts;

import android.content.Context;

import com.vivo.speechsdk.api.SpeechSdk;

import app.util.SharedPrefsUtils;
import app.util.Va11yLog;

import kotlinx.coroutines.scheduling.InitState;

import coroutine.PreferenceHelper;
import controller.BaseController;
import speech.SpeechInitCallback;
import speech.SpeechManager;

/**
 * initStatus.value is read this way: 0 allows a new engine init, 2 marks the engine ready for stop and
 * isSpeaking, and any other value skips init.
 */
public abstract class TtsPlayerController extends BaseController {
    public final Context appContext;
    public TtsEngine engine;
    public volatile InitState initStatus;
    public String pendingText;
    public PreferenceHelper pendingCallback;
    public long pendingRequestId;
    public String pendingSpeaker;
    public int retryCount;
    /**
     * Unboxed in the init paths, so it must not be set to null.
     */
    public Boolean useOffline = Boolean.FALSE;
    /** The engine that speaks: 1 online, 2 offline. */
    public int engineType = 1;
    /**
     * Engine init results arrive here from the factory, which calls onSuccess synchronously when
     * the engine was already cached.
     */
    public final TtsEventCallback initListener = new TtsEventCallback() {
        @Override
        public void onSuccess(int engineType) {
            Va11yLog.debug("TtsPlayerController", "tts init success");
            // Only when no engine is stored yet is it looked up from the factory, by the type
            // useOffline selects.
            if (engine == null) {
                if (useOffline) {
                    engine = TtsEngineFactory.getEngine(2);
                }else {
                    engine = TtsEngineFactory.getEngine(1);
                }
            }
            initStatus.value = 2;
            startSpeak(pendingText,pendingRequestId,pendingCallback);
        }

        @Override
        public void onError(int engineType, int errorCode, String errorMsg) {
            Va11yLog.debug("TtsPlayerController", "tts init failed,code = " + errorCode + ",errorMsg = " + errorMsg);
            initStatus.value = 0;
            // Failure discards the pending text so it is not spoken after a later successful init.
            pendingText = null;
        }
    };

    public abstract void startSpeak(String text, long requestId, PreferenceHelper callback);

    public final SpeechInitCallback engineInitListener = new SpeechInitCallback() {
        @Override
        public void onInitSuccess() {
            // With status 2 but an engine that is missing or no longer initialized, status drops
            // to 0 so a fresh engine init runs below; status 1 means an init is already under way
            // and is left alone.
            if (initStatus.value != 1) {
                //do some reset work
                if (engine != null && engine.isInit()) {
                    //engine is init,do not repeat create engine instance.
                } else {
                    //clear init status to enable re-init.
                    initStatus.value = 0;
                    Va11yLog.debug("TtsPlayerController", "reset TtsInitStatus");
                }
            }
            if (initStatus.value == 0) {
                initStatus.value = 1;
                if (!useOffline) {
                    Va11yLog.info("TtsPlayerController", "createVivoOnlineTts");
                    initOnlineEngine();
                }else {
                    Va11yLog.info("TtsPlayerController", "createOfflineTts");
                    initOfflineEngine();
                }

            } else {
                //online engine is processing.
            }
        }

        @Override
        public void onInitFailed(int code, String msg) {
            Va11yLog.info("TtsPlayerController", "onInitFailed code:" + code + " msg:" + msg);
        }
    };

    public TtsPlayerController(Context context) {
        super(1);
        this.appContext = context.getApplicationContext();
        this.initStatus = new InitState();
    }

    public final void initOfflineEngine() {
        // Any held engine is first removed from the factory cache under the engineType field and
        // released.
        if (engine != null) {
            TtsEngineFactory.releaseEngine(engineType);
        }
        //obtain engine
        engine = TtsEngineFactory.obtainEngine(2,appContext,initListener);
    }

    public final void initOnlineEngine() {
        if (engine != null) {
            TtsEngineFactory.releaseEngine(engineType);
        }

        //obtain engine
        engine = TtsEngineFactory.obtainEngine(1,appContext,initListener);
    }

    public final void initSdk() {
        // The flag stored under sp_privacy_dia decides whether the SDK may use the network, both
        // for a first SDK init and for an SDK that is already running.
        boolean isMultiNet = (boolean) (SharedPrefsUtils.getPreference(false, "sp_privacy_dia"));
        Va11yLog.info("TtsPlayerController", "initTtsSdkReal : "+initStatus + "net enable " + isMultiNet);

        // A missing SDK state counts as 0, so SDK init is started.
        InitState status = SpeechManager.getInstance().state;
        int abHandle = 0;
        if (status != null) {
            abHandle = status.value;
        }
        if (abHandle == 0) {
            initSpeechSdk(appContext,isMultiNet,engineInitListener);
        } else if (abHandle == 2) {
            SpeechSdk.setNetEnable(isMultiNet);
            int currentStatus = initStatus.value;
            if (currentStatus != 1) {
                //do some reset work
                if (engine != null && engine.isInit()) {
                    //engine is init,do not repeat create engine instance.
                } else {
                    //clear init status to enable re-init.
                    initStatus.value = 0;
                    Va11yLog.debug("TtsPlayerController", "reset TtsInitStatus");
                }
            }
            if (initStatus.value == 0) {
                // Setting 1 before obtaining the engine keeps a repeated initSdk call from
                // starting a second engine init while the first is pending.
                initStatus.value = 1;
                //初始化在线tts
                if (!useOffline) {
                    initOnlineEngine();
                }else {
                    initOfflineEngine();
                }
            } else {
                //online engine is processing.
                Va11yLog.debug("TtsPlayerController", "online tts is initializing or has callback!");
            }
        } else {
            Va11yLog.debug("TtsPlayerController", "tts sdk is initializing!");
        }
    }

    public final void stopSpeaking() {
        if (engine != null && initStatus.value == 2) {
            Va11yLog.debug("TtsPlayerController", "stop tts ");
            engine.stop();
        }
    }

    public final boolean isSpeaking() {
        if (engine != null && initStatus.value == 2) {
            return engine.isSpeaking();
        }
        return false;
    }
}
