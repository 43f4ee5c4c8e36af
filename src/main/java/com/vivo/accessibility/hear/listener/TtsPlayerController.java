/*
 * Plays text through an online TTS engine, bringing up the speech SDK and the engine on demand.
 * playTts either speaks at once or, when the engine is not ready, stores the text, id and adapter
 * and starts initialisation; initListener then creates the engine, and synthesiseListener marks it
 * ready and calls playTts again with the stored request. Only the latest pending request is kept,
 * since each call overwrites text and ttsId. initStatus is the state all these paths check, and
 * speakerName follows the preference file registered in the constructor until destroy unregisters
 * it.
 */
package com.vivo.accessibility.hear.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;

import com.vivo.accessibility.asr.ISpeechSdkInitListener;
import com.vivo.accessibility.asr.SdkStatus;
import com.vivo.accessibility.asr.VoiceSpeechSdk;
import com.vivo.accessibility.asr.tts.BaseTtsEngine;
import com.vivo.accessibility.asr.tts.ISynthesiseInitListener;
import com.vivo.accessibility.asr.tts.RoleConfig;
import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter;
import com.vivo.accessibility.asr.tts.TtsFactory;
import com.vivo.accessibility.lib.util.GetSystemProperites;
import com.vivo.accessibility.call.util.LogUtil;
import app.util.SharedPrefsUtils;

/**
 * 在线 tts 播放控制
 */
public class TtsPlayerController extends BaseEngineController implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Context context;
    /**
     * TTS相关
     */
    public BaseTtsEngine ttsEngine;
    public long ttsId;
    public String text;
    /**
     * volatile, so status changes made inside the callbacks are visible to other threads that read
     * it.
     */
    public volatile SdkStatus.TtsInitStatus initStatus;
    public SynthesiseSpeakAdapter speakAdapter;
    public String speakerName;
    public String appId;
    public TtsPlayerController(Context context) {
        this.context = context;
        this.initStatus = new SdkStatus.TtsInitStatus();
        // Falls back to "yige" when no speaker is stored.
        this.speakerName = (String) SharedPrefsUtils.getPreference("yige", "speaker_key_name");
        SharedPrefsUtils.registerPreferenceListener("com.vivo.accessibility_preferences", this);
        // Read from a system property with "a11y_normal" as default and passed into every
        // RoleConfig.
        appId = GetSystemProperites.getProperty("a11y_tts_appid", "a11y_normal");
    }
    public ISpeechSdkInitListener initListener = new ISpeechSdkInitListener() {
        @Override
        public void onInitFailed(int code, String msg) {
            LogUtil.i("TtsPlayerController", "onInitFailed code:"+code+" msg:"+msg);
        }

        @Override
        public void onInitSuccess() {
            // If no engine creation is under way but there is no working engine, a stale status is
            // reset so the check below creates one.
            if (initStatus.getTtsInitStatus()!= SdkStatus.INITIALIZING && (ttsEngine == null || !ttsEngine.isInit())) {
                initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
                LogUtil.d("TtsPlayerController", "reset TtsInitStatus");
            }
            if (initStatus.getTtsInitStatus() == SdkStatus.UNINITIALIZED) {
                // 创建TTS在线实例
                createVivoOnlineTts();
            }
        }
    };



    public static RoleConfig generateConfig(String text, String speaker, int audioStreamType, long ttsId, String appId) {
        RoleConfig config = new RoleConfig.Builder().withSpeaker(speaker).withKeyLocal(false).withStreamType(audioStreamType).
                withText(text).withRequestFocus(false).withId(ttsId).withVivoAppIdType(appId).build();
        return config;
    }
    /**
     * 创建在线TTS引擎
     */
    public void createVivoOnlineTts() {
        // Marked INITIALIZING before building so the reset checks elsewhere do not start a second
        // engine meanwhile.
        initStatus.setTtsInitStatus(SdkStatus.INITIALIZING);
        if (ttsEngine != null) {
            // The old engine is destroyed before it is replaced.
            ttsEngine.destroyEngine();
        }
        ttsEngine = TtsFactory.buildTtsEngine(context, 1, synthesiseListener);
    }

    /**
     * Tts初始化监听类
     */
    public ISynthesiseInitListener synthesiseListener = new ISynthesiseInitListener() {
        @Override
        public void onInitFailed(int code, int successTtsEngine, String originEngineTag) {
            // Dropping the pending text means a failed init never replays it; the next playTts
            // starts over from UNINITIALIZED.
            initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
            text = null;
        }

        @Override
        public void onInitSuccess(int successTtsEngine) {
            LogUtil.d("TtsPlayerController", "tts init success");
            // TTS初始化成功
            if (ttsEngine == null) {
                ttsEngine = TtsFactory.findTtsEngine(1);
            }
            initStatus.setTtsInitStatus(SdkStatus.INITIALIZED);
            // Replays the request stored by playTts; with null or empty text nothing is spoken.
            playTts(text, ttsId, speakAdapter);
        }
    };

    private void initTtsSdkReal(Context context) {
        boolean isNetEnable = (boolean) SharedPrefsUtils.getPreference(false, "sp_privacy_dia");
        LogUtil.i("TtsPlayerController", "initTtsSdkReal : " + initStatus + "net enable " + isNetEnable);
        // 始化语音合成sdk
        VoiceSpeechSdk voiceSpeechSdk = VoiceSpeechSdk.getInstance();
        // This local shadows the field: it holds the SDK's status, while this.initStatus tracks
        // the TTS engine.
        int initStatus = voiceSpeechSdk.getSpeechStatus();
        if (initStatus == SdkStatus.UNINITIALIZED) {
            // SDK not started yet, so engine creation waits for initListener.onInitSuccess.
            initSdk(context, isNetEnable, initListener);
        } else if (initStatus == SdkStatus.INITIALIZED) {
            // SDK ready: the current network setting is pushed, then the same reset-and-create
            // logic as initListener runs.
            voiceSpeechSdk.setSpeechSdkNet(isNetEnable);
            int initTtsStatus = this.initStatus.getTtsInitStatus();
            if (initTtsStatus != SdkStatus.INITIALIZING) {
                if ((ttsEngine == null || !ttsEngine.isInit())) {
                    this.initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
                    LogUtil.d("TtsPlayerController", "reset TtsInitStatus");
                }
            }
            if (this.initStatus.getTtsInitStatus() == SdkStatus.UNINITIALIZED) {
                // 创建TTS在线实例
                createVivoOnlineTts();
            } else {
                LogUtil.d("TtsPlayerController", "online tts is initializing or has callback!");
            }
        } else {
            // SDK still initialising; the stored request waits for initListener's success
            // callback.
            LogUtil.d("TtsPlayerController", "tts sdk is initializing!");
        }
    }

    /**
     * 播放tts
     *
     * @param text - 播放的文本
     * @param ttsId id
     */
    public void playTts(String text, long ttsId, SynthesiseSpeakAdapter adapter) {
        this.speakAdapter = adapter;
        // Stores the request and starts initialisation rather than speaking when the engine is
        // missing or not ready.
        if (ttsEngine == null || initStatus.getTtsInitStatus() != SdkStatus.INITIALIZED) {
            this.ttsId = ttsId;
            this.text = text;
            initTtsSdkReal(context);
        } else {
            this.ttsId = ttsId;
            this.text = text;
            if (!TextUtils.isEmpty(this.text)) {
                // Stops any speech in progress so the new text replaces it.
                stopTts();
                RoleConfig config = generateConfig(this.text, speakerName, AudioManager.STREAM_MUSIC, ttsId, appId);
                LogUtil.d("TtsPlayerController", "speak ");
                ttsEngine.speak(config, adapter);
            }
            // Cleared so a later init callback does not speak the same text again.
            this.text = null;
        }
    }



    /**
     * 停止播放TTS
     */
    public void stopTts() {
        // Does nothing until the engine is ready.
        if (ttsEngine != null && initStatus.getTtsInitStatus() == SdkStatus.INITIALIZED) {
            LogUtil.d("TtsPlayerController", "stop tts ");
            ttsEngine.stop();
        }
    }
    /**
     * TTS是否在播放
     */
    public boolean ttsIsSpeaking(){
        // Reports false while the engine is missing or not initialised.
        if(ttsEngine != null && initStatus.getTtsInitStatus() == SdkStatus.INITIALIZED){
            return ttsEngine.isSpeaking();
        }
        return false;
    }

    /**
     * initStatus is left as is; for example, after destroy a playTts call finds ttsEngine null,
     * and with the SDK INITIALIZED the reset in initTtsSdkReal turns INITIALIZED into
     * UNINITIALIZED and builds a new engine.
     */
    public void destroy() {
        if(this.ttsEngine != null) {
            ttsEngine.destroyEngine();
            ttsEngine = null;
        }
        SharedPrefsUtils.unregisterPreferenceListener("com.vivo.accessibility_preferences", this);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the speaker key matters; the value is re-read with the same "yige" default.
        if (TextUtils.equals(key, "speaker_key_name")) {
            speakerName = (String) SharedPrefsUtils.getPreference("yige", "speaker_key_name");
        }
    }
}
