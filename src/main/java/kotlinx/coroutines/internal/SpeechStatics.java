/*
 * Static holders and helpers shared across the speech code. Cached font levels, an optional
 * websocket host, a monitor link and two reflective Method handles live in mutable public fields,
 * with no lock around them. putEngineOptions builds the options bundle handed to the engine, and
 * logStartOptions prints any bundle one key at a time.
 */
package kotlinx.coroutines.internal;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.speech.SpeechRecognizer;
import app.util.SystemPropertyUtils;
import app.util.Va11yLog;

/**
 * Speech and system statics shared by the recognisers, the TTS engine and the font helpers.
 */
public final class SpeechStatics {
    /** The system's font-scale levels, parsed once (null until then). */
    public static float[] fontScaleLevels;
    /** A websocket host that replaces the engine's own (empty when none is set). */
    public static String wsHost;
    /** The HTTP-DNS monitor's link to the reporter (a ReportManager.MonitorCallback). */
    public static Object monitorCallback;
    /** Hidden AudioPlaybackConfiguration getters, looked up once. */
    public static Method getClientUidMethod;
    public static Method getPlayerStateMethod;

    /** A recogniser of the given engine type; the flag is the single-request (offline) mode. */
    public static SpeechRecognizer newRecognizer(int type, boolean singleRequest) {
        // Each call builds a new recogniser; nothing is cached.
        return new SpeechRecognizer(type, singleRequest);
    }

    /**
     * Writes the SDK credentials and engine mode into the bundle (a new one when null):
     * requestMode 1 for recognition, 0 for synthesis; offline selects the on-device engine.
     */
    public static Bundle putEngineOptions(Bundle bundle, String appId, String appKey, int requestMode, boolean offline) {
        // A null bundle is replaced, so callers should use the return value. Keys already in the
        // bundle with these names are overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("key_appid", appId);
        bundle.putString("key_appkey", appKey);
        bundle.putInt("key_request_mode", requestMode);
        bundle.putInt("key_engine_mode", offline ? 2 : 1);
        // The host key is added only when wsHost is non-empty, so a null or empty host leaves the
        // bundle without key_ws_host.
        if (!TextUtils.isEmpty(wsHost)) {
            bundle.putString("key_ws_host", wsHost);
        }
        return bundle;
    }

    /** Logs the options a recognition starts with. */
    public static void logStartOptions(Bundle bundle) {
        StringBuilder builder = new StringBuilder("start options:");
        for (String key : bundle.keySet()) {
            // Values are joined as strings, so a null value prints as null; a typical entry reads
            // key_engine_mode=1.
            builder.append(' ').append(key).append('=').append(bundle.get(key));
        }
        Va11yLog.debug("SpeechOptions", builder.toString());
    }

    /** The system's font-scale levels, ';'-separated (null when the system gives none). */
    public static String readFontSizeLevels() {
        return SystemPropertyUtils.getSystemProperty("persist.vivo.fontsize.levels", null);
    }
}
