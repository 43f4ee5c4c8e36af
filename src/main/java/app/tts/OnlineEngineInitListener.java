/*
 * Reports the result of an online engine's SDK init back through the event callback, tagged with
 * that engine's type; on failure it also clears the engine's SDK handle, so isInit and isSpeaking
 * then report false.
 */
package app.tts;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;

public final class OnlineEngineInitListener implements InitListener {
    public final OnlineTtsEngine engine;
    public final TtsEventCallback callback;

    public OnlineEngineInitListener(OnlineTtsEngine engine, WeakTtsEventCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(engine.engineType);
    }

    @Override
    public void onError(SpeechError abErrorInfo) {
        engine.engine = null;
        callback.onError(engine.engineType, abErrorInfo.getCode(), abErrorInfo.getDescription());
    }
}
