/*
 * Speaks text through a TTS engine chosen by a stored offline flag: online uses engine type 1,
 * offline uses type 2. The constructor picks the speaker from preferences and registers for
 * preference changes, so later speaker edits feed into pendingSpeaker. startSpeak sends a request
 * only when an engine exists and initStatus.value is 2. Otherwise it saves the text and id and
 * starts engine creation or SDK initialisation.
 */
package tts;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.tts.SpeechRequest;
import app.tts.TtsEngineFactory;
import app.tts.TtsPlayerController;
import coroutine.PreferenceHelper;
import app.util.SharedPrefsUtils;
import app.util.Va11yLog;

public final class HearTtsPlayer extends TtsPlayerController implements SharedPreferences.OnSharedPreferenceChangeListener {

    public HearTtsPlayer(VoiceMsgActivity service) {
        super(service);
        // The flag defaults to false, so with no stored value the online path is taken.
        useOffline = (Boolean) SharedPrefsUtils.getPreference(Boolean.FALSE, "sp_voice_offline");
        if (!useOffline) {
            this.engineType = 1;
            this.pendingSpeaker = (String) SharedPrefsUtils.getPreference("yiyi",
                    "speaker_key_name");
            // In online mode a stored "yige" is swapped for "yiyi" and written back, so later
            // reads see the new value.
            if (this.pendingSpeaker.equals("yige")) {
                this.pendingSpeaker = "yiyi";
                SharedPrefsUtils.putPreference(this.pendingSpeaker, "speaker_key_name");
            }
        } else {
            this.engineType = 2;
            this.pendingSpeaker = (String) SharedPrefsUtils.getPreference("yige",
                    "speaker_key_name");
        }

        // This keeps a reference to this player, so speaker changes saved later reach
        // onSharedPreferenceChanged.
        SharedPrefsUtils.registerPreferenceListener("com.vivo.accessibility_preferences",
                this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        if (TextUtils.equals(key, "speaker_key_name")) {
            // The reload uses "yiyi" as its default in both modes, unlike the constructor's
            // offline default of "yige".
            this.pendingSpeaker = (String) SharedPrefsUtils.getPreference("yiyi",
                    "speaker_key_name");
        }


    }

    @Override
    public final void startSpeak(String text, long requestId, PreferenceHelper mCallback) {
        // The callback is stored before any branch, so it is set even when the request is only
        // queued.
        this.pendingCallback = mCallback;
        Va11yLog.info("HearTtsPlayerController", "mTtsEngine = " + this.engine + ",mSdkStatus.getTtsInitStatus() =" + this.initStatus.value + ",mEngineType = " + this.engineType);
        if (engine != null) {
            // Re-resolve the engine for the current engine type
            this.engine = TtsEngineFactory.getEngine(engineType);
            if (this.engine == null) {
                this.initStatus.value = 0;
            }
        }
        if ((this.engine != null && this.initStatus.value == 2)) {
            this.pendingRequestId = requestId;
            this.pendingText = text;
            if (!TextUtils.isEmpty(this.pendingText)) {
                // Any speech in progress is stopped before the new request, so requests replace
                // each other rather than overlap.
                stopSpeaking();

                SpeechRequest.SpeechRequestBuilder builder = new SpeechRequest.SpeechRequestBuilder();
                builder.speaker = this.pendingSpeaker;
                builder.streamType = 3;
                builder.text = this.pendingText;
                builder.audioFocus = false;
                builder.requestId = requestId;
                SpeechRequest speech = new SpeechRequest(builder);
                Va11yLog.debug("HearTtsPlayerController", "speak ,speaker = " + this.pendingSpeaker);
                // The callback goes straight to the engine, which reports progress for this
                // request id.
                this.engine.speak(speech, mCallback);
            }

            // pendingText is cleared after dispatch, and an empty text is cleared without
            // speaking.
            this.pendingText = null;
        } else {
            Va11yLog.info("HearTtsPlayerController", "mTtsEngine = " + this.engine + "mSdkStatus.getTtsInitStatus() =" + this.initStatus.value);
            // Text and id are kept in the pending fields while no engine is ready.
            this.pendingRequestId = requestId;
            this.pendingText = text;
            // If the status is already 2 but no engine exists, only the engine for the current
            // mode is created; any other status starts from SDK initialisation.
            if (this.initStatus.value == 2) {
                if (!this.useOffline) {
                    Va11yLog.info("HearTtsPlayerController", "createVivoOnlineTts!");
                    this.initOnlineEngine();
                } else {
                    Va11yLog.info("HearTtsPlayerController", "createOfflineTts!");
                    this.initOfflineEngine();
                }
            } else {
                this.initSdk();
            }
        }


    }
}
