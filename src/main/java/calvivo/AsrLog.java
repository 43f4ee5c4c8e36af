/*
 * Wraps VLog, adding "ASR-" in front of each tag, except logException, which logs under one fixed
 * tag and passes the caller's tag as the message. Debug output depends on debugEnabled, which is
 * computed once when the class loads; the other levels always log.
 */
package calvivo;

import android.os.Build;

import app.util.SystemPropertyReader;

import vivo.util.VLog;

public final class AsrLog {
    public static final boolean debugEnabled;
    public static final boolean rootEnabled;

    public static final void logException(String tag, Exception exception) {
        VLog.w("ASR-VivoMLUpdateManager", tag, exception);
    }

    public static final void logDebug(String tag, String msg) {
        if (debugEnabled) {
            VLog.d("ASR-".concat(tag), msg);
        }
    }

    public static final void logError(String tag, String msg) {
        VLog.e("ASR-" + tag, msg);
    }

    public static final void logInfo(String tag, String msg) {
        VLog.i("ASR-".concat(tag), msg);
    }

    public static final void logWarn(String tag, String msg) {
        VLog.w("ASR-".concat(tag), msg);
    }

    static {
        // debug logging is on when the log control property is set or on eng builds
        boolean debugType = false;
        // An unset property reads as "no", so debug logging stays off unless the property is "yes"
        // or the build type is eng.
        String debugLog = SystemPropertyReader.getProperty("persist.sys.log.ctrl", "no");
        if ("yes".equals(debugLog) || "eng".equals(Build.TYPE)) {
            debugType = true;
        }
        debugEnabled = debugType;
        // True only when the property is exactly "1".
        rootEnabled = "1".equals(SystemPropertyReader.getProperty("persist.sys.is_root", "unknow"));
    }
}
