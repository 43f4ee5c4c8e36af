/*
 * Wraps the speech SDK's TTS engine behind TtsEngine: init creates the SDK engine and starts its
 * asynchronous init, speak sends one request with a fixed option bundle, and the shared listener
 * turns SDK playback events into calls on the PreferenceHelper from the latest speak. speak stores
 * the request id as current; once buffering or speaking starts, the id moves to pending, which
 * progress, completion and errors report. In both id fields -1 means no request.
 */
package app.tts;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.tts.api.ISynthesizeListener;
import com.vivo.speechsdk.tts.api.TTSEngine;

import coroutine.PreferenceHelper;
import app.util.Va11yLog;
import calvivo.AsrLog;

public final class OnlineTtsEngine implements TtsEngine {
    /**
     * Set by init and sent with the init, buffer, error and end callbacks so receivers can tell
     * engines apart.
     */
    public int engineType;

    public TTSEngine engine;

    public PreferenceHelper callback;

    public long currentRequestId = -1;

    public long pendingRequestId = -1;

    public boolean offline = false;

    public final ISynthesizeListener listener = new ISynthesizeListener() {
        @Override
        public void onBufferProgress(int i2, int i3, int i4, byte[] bArr) {
            if (callback != null) {
                if (currentRequestId != -1) {
                    pendingRequestId = currentRequestId;
                }
                callback.onBufferProgress(engineType, pendingRequestId, i2, i3, i4, bArr);
            }
        }

        @Override
        public void onEvent(int i2, Bundle bundle) {
            if (callback != null) {
                callback.getClass();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            Va11yLog.info("VivoOnlineEngine", "onError = " + speechError);
            // An error is charged to pending if it is set, otherwise to current, and only the
            // field it was charged to is reset to -1.
            if (pendingRequestId != -1) {
                if (callback != null) {
                    callback.onError(speechError.getDescription(), engineType, pendingRequestId, speechError.getCode());
                }
                pendingRequestId = -1;
            } else {
                if (callback != null) {
                    callback.onError(speechError.getDescription(), engineType, currentRequestId, speechError.getCode());
                }
                currentRequestId = -1;
            }
        }

        @Override
        public void onSpeakBegin() {
            // Worked case: speak with id 7 sets current to 7; here pending becomes 7 and current
            // -1, so later progress and completion report 7, and completion resets pending to -1.
            pendingRequestId = currentRequestId;
            currentRequestId = -1;
            if (callback != null) {
                callback.onSpeakBegin(pendingRequestId);
            }
        }

        @Override
        public void onSpeakPaused() {
            if (callback != null) {
                callback.getClass();
            }
        }

        @Override
        public void onSpeakResumed() {
            if (callback != null) {
                callback.getClass();
            }
        }

        @Override
        public void onPlayProgress(int i2, int i3, int i4) {
            if (callback != null) {
                callback.onPlayProgress(pendingRequestId, i2);
            }
        }

        @Override
        public void onPlayCompleted() {
            if (callback != null) {
                callback.onPlayCompleted(pendingRequestId);
                // Clearing pending ends the request, so a later error is charged to current
                // instead.
                pendingRequestId = -1;
            }
        }

        @Override
        public void onEnd() {
            if (callback != null) {
                callback.onEnd(engineType);
            }
        }
    };

    public OnlineTtsEngine() {
        super();
    }

    @Override
    public boolean isInit() {
        return engine != null && engine.isInit();
    }

    @Override
    public boolean isSpeaking() {
        return engine != null && engine.isSpeaking();
    }

    @Override
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Override
    public void release() {
        if (engine != null) {
            engine.destroy();
        }
        // Dropping the callback makes the listener ignore any events still delivered after
        // destroy.
        callback = null;
    }

    @Override
    public boolean speak(SpeechRequest msg,
                         final PreferenceHelper helper) {
        // The callback is replaced on each speak, so events still arriving for an earlier request
        // go to the newest caller.
        if (engine != null) {
            callback = helper;
            currentRequestId = msg.requestId;

            Bundle bundle = new Bundle();
            // Only stream type, text, speaker, play-sound and audio-focus come from the request;
            // the numeric settings are fixed.
            bundle.putInt("key_sample_rate", 24000);
            bundle.putInt("key_volume", 50);
            bundle.putInt("key_tts_time_out", 5000);
            bundle.putInt("key_audio_stream_type", msg.streamType);
            bundle.putInt("key_speed", 50);
            bundle.putString("key_text", msg.text);
            bundle.putString("key_speaker", msg.speaker);
            bundle.putBoolean("key_is_play_sound", msg.playSound);
            bundle.putBoolean("key_audio_focus", msg.audioFocus);
            bundle.putString("key_mfr", "v");
            bundle.putInt("key_ping_interval", 30000);
            final int code = engine.speak(bundle, listener);
            AsrLog.logDebug("VivoOnlineEngine", "current tts engine is vivo online , speak result code is " + code);
            // A nonzero SDK result code means the request was rejected; without an SDK engine
            // nothing is sent and false is returned.
            return code == 0;
        }

        return false;
    }

    public void init(int key, final WeakTtsEventCallback callback) {
        // An existing SDK engine is reused; if createEngine throws, engine stays null and the init
        // call below is skipped.
        if (engine == null) {
            try {
                engine = TTSEngine.createEngine();
            } catch (Exception e) {
                AsrLog.logError("VivoOnlineEngine", "error is" + e);
            }
        }
        this.engineType = key;
        if (key == 2) {
            offline = true;
        }
        Bundle bundle = new Bundle();
        // fills in the SDK credentials and engine mode
        kotlinx.coroutines.internal.SpeechStatics.putEngineOptions(bundle, "YOUR_APP_ID", "YOUR_APP_KEY", 0, offline);
        bundle.putInt("key_ping_interval", 30000);
        bundle.putInt("key_sample_rate", 24000);
        if (engine != null) {
            engine.init(bundle, new OnlineEngineInitListener(this, callback));
        }
    }
}
