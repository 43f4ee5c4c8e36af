/*
 * Keeps one speech engine per engine type in a static map, locking on the map for every access.
 * obtainEngine creates, caches and starts init of an OnlineTtsEngine the first time a type is
 * requested, and otherwise reports success at once; releaseEngine removes and releases the engine,
 * and getEngine only looks it up.
 */
package app.tts;

import android.content.Context;

import app.util.Va11yLog;
import calvivo.AsrLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class TtsEngineFactory {

    public static final HashMap<Integer, TtsEngine> engineCache = new HashMap<>();

    public static TtsEngine obtainEngine(int engineType,
                                  final Context context,
                                  final TtsEventCallback initListener) {
        synchronized (engineCache) {
            TtsEngine ttsEngine = engineCache.get(engineType);
            Va11yLog.info("TtsFactory", "engineType = " + engineType + ",ttsEngine = " + ttsEngine + ",sTtsContainer = " + engineCache);
            if (ttsEngine == null) {
                Va11yLog.info("TtsFactory", "process is null ");
                // The listener is held weakly, so a cached engine does not keep its caller
                // reachable.
                WeakTtsEventCallback wrapper = new WeakTtsEventCallback(new WeakReference<>(initListener));
                OnlineTtsEngine onlineEngine = new OnlineTtsEngine();
                ttsEngine = onlineEngine;
                // The engine is cached before its init finishes, so a second call during init gets
                // the same instance and an immediate onSuccess.
                engineCache.put(engineType, ttsEngine);
                onlineEngine.init(engineType, wrapper);
            } else {
                AsrLog.logError("TtsFactory", "tts engine is not null ");
                if (initListener != null) {
                    initListener.onSuccess(engineType);
                }
            }
            return ttsEngine;
        }
    }

    public static void releaseEngine(int engineType) {
        synchronized (engineCache) {
            TtsEngine engine = engineCache.remove(engineType);
            if (engine != null) {
                engine.release();
            }
        }
    }

    public static TtsEngine getEngine(int engineType) {
        synchronized (engineCache) {
            return engineCache.get(engineType);
        }
    }
}
