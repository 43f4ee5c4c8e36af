/*
 * Thin static wrappers over android.util.Log that pass tag and message through unchanged; the
 * private constructor keeps the class from being instantiated.
 */
package com.vivo.springkit.utils;

import android.util.Log;

/**
 * Log output of the spring kit: d and e at their levels, vd for the verbose traces of the
 * water-slide helpers.
 */
public final class LogKit {
    private LogKit() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void vd(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
