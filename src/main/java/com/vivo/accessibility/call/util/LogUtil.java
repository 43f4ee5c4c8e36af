/*
 * Maps v, d, i, w and e, each with and without a Throwable, onto the same-named VLog calls. r has
 * no VLog level of its own.
 */
package com.vivo.accessibility.call.util;

import vivo.util.VLog;

/**
 * Prefixes every tag with "call " before handing it to VLog, so tag "PcmPlayer" logs as "call
 * PcmPlayer".
 */
public class LogUtil {
    public static void v(String tag, String msg) {
        VLog.v("call "+tag, msg);
    }
    public static void d(String tag, String msg) {
        VLog.d("call "+tag, msg);
    }
    public static void i(String tag, String msg ) {
        VLog.i("call "+tag, msg);
    }
    public static void w(String tag, String msg ) {
        VLog.w("call "+tag, msg);
    }
    public static void e(String tag, String msg ) {
        VLog.e("call "+tag, msg);
    }
    /**
     * Logs exactly as d does, at debug level.
     */
    public static void r(String tag, String msg) {
        VLog.d("call "+tag, msg);
    }

    /**
     * These overloads pass the Throwable through so VLog can log it with the message.
     */
    public static void d(String tag, String msg , Throwable e) {
        VLog.d("call "+tag, msg, e);
    }

    public static void i(String tag, String msg , Throwable e) {
        VLog.i("call "+tag, msg, e);
    }

    public static void w(String tag, String msg , Throwable e) {
        VLog.w("call "+tag, msg, e);
    }

    public static void e(String tag, String msg , Throwable e) {
        VLog.e("call "+tag, msg, e);
    }
}
