/*
 * Compares the device's manufacturer string with one fixed maker name, ignoring case.
 */
package com.vivo.accessibility.lib.util;

import android.os.Build;

/** Whether this is the maker's own phone. */
public final class VivoUtil {
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
