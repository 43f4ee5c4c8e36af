// Stand-in for the vendor UI core library's ROM version helper (com.torviria.core.utils.VRomVersionUtils): asks the
// vendor framework's android.os.FtBuild when the runtime has it, and reports 0 (plain Android) when it has none.
package com.torviria.core.utils;

import android.content.Context;

public final class VRomVersionUtils {
    private VRomVersionUtils() {
    }

    public static float getCurrentRomVersion() {
        try {
            Object version = Class.forName("android.os.FtBuild").getMethod("getRomVersion").invoke(null);
            return version instanceof Number ? ((Number) version).floatValue() : 0f;
        } catch (Throwable e) {
            return 0f;
        }
    }

    /** The version the widgets style themselves for: the ROM's own, as this app sets no lower compatibility level. */
    public static float getMergedRomVersion(Context context) {
        return getCurrentRomVersion();
    }
}
