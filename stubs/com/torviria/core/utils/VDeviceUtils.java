// Stand-in for the vendor UI core library's device helper (com.torviria.core.utils.VDeviceUtils): device type from
// the system property that the app's own ResponsiveCalculator also reads, screen size from the display metrics.
package com.torviria.core.utils;

import android.content.Context;

public final class VDeviceUtils {
    private VDeviceUtils() {
    }

    private static String deviceType() {
        return VSystemPropertiesUtils.get("ro.vivo.device.type", "phone");
    }

    public static boolean isPad() {
        return "tablet".equals(deviceType());
    }

    public static boolean isFlip() {
        return "flip".equals(deviceType());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
