/*
 * Brings a text-to-speech engine up on demand and then speaks the text that was waiting for it.
 * initTtsSdkReal checks the shared speech SDK: if the SDK is not started it starts it, and
 * sdkInitListener continues once that succeeds; if the SDK is ready, the engine is rebuilt through
 * createVivoOnlineTts. Engine readiness arrives in synthesiseInitListener, which marks initStatus
 * INITIALIZED and hands pendingText, speakDelay and speakAdapter to the subclass's playTts.
 * stopTts and ttsIsSpeaking act only while an engine exists and initStatus is INITIALIZED.
 */
package com.vivo.accessibility.asr.tts;

import android.content.Context;

import com.vivo.accessibility.asr.ISpeechSdkInitListener;
import com.vivo.accessibility.asr.SdkStatus;
import com.vivo.accessibility.asr.VoiceSpeechSdk;
import com.vivo.accessibility.hear.listener.BaseEngineController;
import com.vivo.accessibility.call.util.LogUtil;
import app.util.SharedPrefsUtils;

public abstract class BaseTtsPlayerController extends BaseEngineController {

    public Context context;
    public BaseTtsEngine ttsEngine;
    public String voiceName = "yige";

    /**
     * Readiness state read and written by initTtsSdkReal, both listeners, stopTts and
     * ttsIsSpeaking; volatile, so a write on one thread is seen by reads on another.
     */
    public volatile SdkStatus.TtsInitStatus initStatus;
    public long speakDelay;
    /**
     * Text that onInitSuccess hands to playTts; set to null when engine init fails, so a later
     * success does not speak it.
     */
    public String pendingText;
    public SynthesiseSpeakAdapter speakAdapter;

    public BaseTtsPlayerController(Context context) {
        this.context = context;
        this.initStatus = new SdkStatus.TtsInitStatus();
    }

    public void initTtsSdkReal(){
        // Network use for the SDK follows the stored "sp_privacy_dia" preference, which reads as
        // false when unset.
        boolean netEnable = (boolean) SharedPrefsUtils.getPreference(false, "sp_privacy_dia");
        LogUtil.i("TtsPlayerController", "initTtsSdkReal : " + initStatus + "net enable " + netEnable);
        VoiceSpeechSdk voiceSpeechSdk = VoiceSpeechSdk.getInstance();
        int speechStatus = voiceSpeechSdk.getSpeechStatus();
        if (speechStatus == SdkStatus.UNINITIALIZED) {
            initSpeechSdk(context, netEnable, sdkInitListener);
        } else if(speechStatus == SdkStatus.INITIALIZED){
            voiceSpeechSdk.setSpeechSdkNet(netEnable);
            int ttsStatus = initStatus.getTtsInitStatus();
            // A status other than INITIALIZING is reset when the engine is missing or reports not
            // initialized, so the check below rebuilds it. An INITIALIZING status is kept, so a
            // build already in progress is not started twice.
            if (ttsStatus != SdkStatus.INITIALIZING) {
                if (ttsEngine == null || !ttsEngine.isInit()) {
                    initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
                    LogUtil.d("TtsPlayerController", "reset TtsInitStatus");
                }
            }
            if (initStatus.getTtsInitStatus() == SdkStatus.UNINITIALIZED) {
                createVivoOnlineTts();
            } else {
                LogUtil.d("TtsPlayerController", "online tts is initializing or has callback!");
            }
        } else {
            // Any other SDK status: nothing is started on this call.
            LogUtil.d("TtsPlayerController", "tts sdk is initializing!");
        }
    }

    public ISpeechSdkInitListener sdkInitListener = new ISpeechSdkInitListener() {
        @Override
        public void onInitSuccess() {
            // Same reset rule as in initTtsSdkReal, applied once the speech SDK started from
            // UNINITIALIZED has come up.
            int status = initStatus.getTtsInitStatus();
            if (status != SdkStatus.INITIALIZING) {
                if (ttsEngine == null || !ttsEngine.isInit()) {
                    initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
                    LogUtil.d("TtsPlayerController", "reset TtsInitStatus");
                }
            }
            if (initStatus.getTtsInitStatus() == SdkStatus.UNINITIALIZED) {
                createVivoOnlineTts();
            }
        }

        @Override
        public void onInitFailed(int errorCode, String errorMsg) {
            LogUtil.i("TtsPlayerController", "onInitFailed code:" + errorCode + " msg:" + errorMsg);
        }
    };

    public void createVivoOnlineTts() {
        // The previous engine is released before a new one is built, so the field never drops a
        // live engine without destroying it.
        if (ttsEngine != null) {
            ttsEngine.destroyEngine();
        }
        ttsEngine = TtsFactory.buildTtsEngine(context, 1, synthesiseInitListener);
    }

    /**
     * speak online
     *
     * @param text          the text you want to speak
     */
    public abstract void playTts(String text, long finishedDelay,
                                 SynthesiseSpeakAdapter callback);

    /**
     * TTS engine initialization listener
     */
    public ISynthesiseInitListener synthesiseInitListener = new ISynthesiseInitListener() {
        @Override
        public void onInitSuccess(int engineName) {
            LogUtil.d("TtsPlayerController", "tts init success");
            // If the field is still null when this fires, the engine is looked up by the same type
            // 1 that was passed to buildTtsEngine.
            if (ttsEngine == null) {
              ttsEngine = TtsFactory.findTtsEngine(1);
            }
            initStatus.setTtsInitStatus(SdkStatus.INITIALIZED);
            // Speaks whatever was queued while the engine was starting; pendingText may be null.
            playTts(pendingText, speakDelay, speakAdapter);
        }

        @Override
        public void onInitFailed(int engineName, int errorCode, String errorMsg) {
            // Back to UNINITIALIZED, so the next initTtsSdkReal call builds the engine again.
            initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
            pendingText = null;
        }
    };

    /**
     * Stop TTS
     */
    public void stopTts() {
        if (null != ttsEngine && initStatus.getTtsInitStatus() == SdkStatus.INITIALIZED) {
            LogUtil.d("TtsPlayerController", "stop tts ");
            ttsEngine.stop();
        }
    }

    public boolean ttsIsSpeaking() {
        if (null != ttsEngine && initStatus.getTtsInitStatus() == SdkStatus.INITIALIZED) {
           return ttsEngine.isSpeaking();
        }
        return false;
    }

    public abstract void destroy();

}
