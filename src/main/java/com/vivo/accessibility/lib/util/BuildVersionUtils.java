/*
 * Static checks of the running Android API level: each compares Build.VERSION.SDK_INT with one
 * fixed version code.
 */
package com.vivo.accessibility.lib.util;

import android.os.Build;

/** Android version checks. */
public final class BuildVersionUtils {
    public static boolean isLOLLIPOPorLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOorLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isPorLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isQorLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The bound is inclusive, so on Q itself both isQorLater and isQorBefore return true.
     */
    public static boolean isQorBefore() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;
    }

    public static boolean isRorLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
