// Stand-in for the vendor UI core library's global-theme helper (com.torviria.core.utils.VGlobalThemeUtils): a global
// theme is a resource package that the ROM installs; its resources are found by name, and where it is absent
// (as on plain Android) the widget's own default resource is used.
package com.torviria.core.utils;

import android.content.Context;

public final class VGlobalThemeUtils {
    /** The package of the ROM's theme resources, as the callers name it. */
    private static final String GLOBAL_PACKAGE = "vivo";

    private VGlobalThemeUtils() {
    }

    public static boolean isApplyGlobalTheme(Context context) {
        return getGlobalIdentifier(context, "vigour_text_color_primary_light", "color", GLOBAL_PACKAGE) != 0;
    }

    public static int getGlobalIdentifier(Context context, String name, String type, String packageName) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static int getGlobalIdentifier(Context context, int defaultResId, boolean globalEnabled, String name) {
        String type = context.getResources().getResourceTypeName(defaultResId);
        return getGlobalIdentifier(context, defaultResId, globalEnabled, name, type, GLOBAL_PACKAGE);
    }

    public static int getGlobalIdentifier(Context context, int defaultResId, boolean globalEnabled, String name,
                                          String type, String packageName) {
        if (!globalEnabled) {
            return defaultResId;
        }
        int id = getGlobalIdentifier(context, name, type, packageName);
        return id != 0 ? id : defaultResId;
    }
}
