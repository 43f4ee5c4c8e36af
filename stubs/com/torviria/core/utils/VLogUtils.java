// Stand-in for the vendor UI core library's log helper (com.torviria.core.utils.VLogUtils): writes to android.util.Log.
package com.torviria.core.utils;

import android.util.Log;

public final class VLogUtils {
    private static final String DEFAULT_TAG = "vcore";
    /** Debug output is on when the log-control property says so, as for the app's own loggers. */
    public static boolean sIsDebugOn = "yes".equals(VSystemPropertiesUtils.get("persist.sys.log.ctrl", "no"));

    private VLogUtils() {
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
