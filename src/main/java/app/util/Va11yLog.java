/*
 * Logging wrapper that puts "VA11Y-" in front of every tag and forwards to VLog. Debug output is
 * decided once, when the class loads: it is on when the log-control property is "yes" or the build
 * type is eng. All other levels always log.
 */
package app.util;

import android.os.Build;

import vivo.util.VLog;

public final class Va11yLog {
    /**
     * Computed once, so a property change after the class loads has no effect until the process
     * restarts.
     */
    public static final boolean debugEnabled;

    static {
        // If the reflective read fails, the default "no" comes back, so debug logging is on only
        // for eng builds.
        debugEnabled = "yes".equals(SystemPropertyUtils.getSystemProperty("persist.sys.log.ctrl", "no")) || "eng".equals(Build.TYPE);
        "1".equals(SystemPropertyUtils.getSystemProperty("persist.sys.is_root", "unknow"));
    }

    public static final void debug(String tag, String msg) {
        if (debugEnabled) {
            VLog.d("VA11Y-" + tag, msg);
        }
    }

    public static final void debugWithThrowable(String tag, String msg, Throwable throwable) {
        if (debugEnabled) {
            VLog.d("VA11Y-" + tag, msg, throwable);
        }
    }

    public static final void error(String tag, String msg) {
        VLog.e("VA11Y-" + tag, msg);
    }

    public static final void errorWithThrowable(String tag, String msg, Throwable throwable) {
        VLog.e("VA11Y-" + tag, msg, throwable);
    }

    public static final void info(String tag, String msg) {
        VLog.i("VA11Y-" + tag, msg);
    }

    public static final void infoWithThrowable(String tag, String msg, Throwable throwable) {
        VLog.i("VA11Y-" + tag, msg, throwable);
    }

    public static final void verbose(String tag, String msg) {
        VLog.v("VA11Y-" + tag, msg);
    }

    /**
     * Uses concat, so a null tag throws NullPointerException here, where the other methods would
     * log the tag "VA11Y-null".
     */
    public static final void warn(String tag, String msg) {
        VLog.w("VA11Y-".concat(tag), msg);
    }
}
