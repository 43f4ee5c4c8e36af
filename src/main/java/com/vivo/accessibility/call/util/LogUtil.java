package com.vivo.accessibility.call.util;

import com.vivo.accessibility.lib.util.Logit;

/**
 * Prefixes every tag with "call " before handing it to Logit, so tag "PcmPlayer" logs as "call
 * PcmPlayer".
 */
public class LogUtil {
    public static void v(String tag, String msg) {
        Logit.v("call "+tag, msg);
    }
    public static void d(String tag, String msg) {
        Logit.d("call "+tag, msg);
    }
    public static void i(String tag, String msg ) {
        Logit.i("call "+tag, msg);
    }
    public static void w(String tag, String msg ) {
        Logit.w("call "+tag, msg);
    }
    public static void e(String tag, String msg ) {
        Logit.e("call "+tag, msg);
    }
    /**
     * Logs at debug level, the same as d.
     */
    public static void r(String tag, String msg) {
        Logit.d("call "+tag, msg);
    }

    public static void d(String tag, String msg , Throwable e) {
        Logit.d("call "+tag, msg, e);
    }

    public static void i(String tag, String msg , Throwable e) {
        Logit.i("call "+tag, msg, e);
    }

    public static void w(String tag, String msg , Throwable e) {
        Logit.w("call "+tag, msg, e);
    }

    public static void e(String tag, String msg , Throwable e) {
        Logit.e("call "+tag, msg, e);
    }
}
