/*
 * Parses the device OS version string into a number and compares it with fixed thresholds. An
 * empty string, which is also what you get without the extended build class, becomes 0.0; a
 * non-numeric string becomes 11.0. Three of the four checks also require the extended build class
 * explicitly.
 */
package app.util;

import android.text.TextUtils;

import common.CollectionUtils;

public final class OsVersionChecks {
    public static final Double ANDROID_11 = Double.valueOf(11.0d);
    public static final Double ANDROID_12 = Double.valueOf(12.0d);
    public static final Double ANDROID_13_5 = Double.valueOf(13.5d);
    public static final Double ANDROID_13 = Double.valueOf(13.0d);
    public static final Double ANDROID_14 = Double.valueOf(14.0d);

    /**
     * For example, "13.5" gives 13.5, "" gives 0.0, and "13.5.1" fails to parse and gives 11.0.
     */
    public static Double getOsVersionNumber() {
        double d;
        String osVersion = SystemPropertyUtils.getOsVersion();
        if (TextUtils.isEmpty(osVersion)) {
            d = 0.0d;
        } else {
            try {
                d = Double.parseDouble(osVersion);
            } catch (NumberFormatException unused) {
                d = 11.0d;
            }
        }
        return Double.valueOf(d);
    }

    /**
     * threshold.compareTo(version) <= 0 means version >= threshold. For example, 12.0 passes the
     * 11 and 12 checks but fails the 13 check.
     */
    public static boolean isAtLeastAndroid11() {
        return ANDROID_11.compareTo(getOsVersionNumber()) <= 0 && CollectionUtils.hasFtBuild();
    }

    public static boolean isAtLeastAndroid12() {
        return ANDROID_12.compareTo(getOsVersionNumber()) <= 0 && CollectionUtils.hasFtBuild();
    }

    public static boolean isAtLeastAndroid13() {
        return ANDROID_13.compareTo(getOsVersionNumber()) <= 0 && CollectionUtils.hasFtBuild();
    }

    /**
     * There is no separate hasFtBuild check, but without the extended build class the version
     * reads as 0.0, so this still returns false.
     */
    public static boolean isAtLeastAndroid14() {
        return ANDROID_14.compareTo(getOsVersionNumber()) <= 0;
    }
}
