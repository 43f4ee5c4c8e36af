// Stand-in for the vendor UI core library's theme-colour helper (com.torviria.core.utils.VThemeIconUtils): the
// system colour mode, colour wheel and corner ("fillet") level come from the ROM's theme manager
// (com.vivo.framework.themeicon.ThemeIconManager) when the runtime has one; without it a widget keeps its own
// default colours (setViewDefaultColor) and the default corner level 1.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public final class VThemeIconUtils {
    private static final int DEFAULT_FILLET_LEVEL = 1;

    private VThemeIconUtils() {
    }

    /** Theme colour callbacks of a widget; the ROM 14 ones get the system colour wheel. */
    public interface ISystemColorRom14 {
        void setSystemColorByDayModeRom14(int[] systemColors);

        void setSystemColorNightModeRom14(int[] systemColors);

        void setSystemColorRom13AndLess(float alpha);

        void setViewDefaultColor();
    }

    private static Object callThemeManager(String method) {
        try {
            Class<?> manager = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
            Object instance = manager.getMethod("getInstance").invoke(null);
            return manager.getMethod(method).invoke(instance);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean getFollowSystemColor() {
        return true;
    }

    public static boolean getFollowSystemFillet() {
        return true;
    }

    public static int getSystemColorMode() {
        Object mode = callThemeManager("getSystemColorMode");
        return mode instanceof Integer ? (Integer) mode : 0;
    }

    public static boolean isSystemColorModeEnable() {
        return getSystemColorMode() > 0 && getSystemColorWheel() != null;
    }

    private static int[] getSystemColorWheel() {
        Object wheel = callThemeManager("getSystemColorWheelIntArray");
        return wheel instanceof int[] && ((int[]) wheel).length > 2 ? (int[]) wheel : null;
    }

    /** The day-mode main colour of the system wheel, -1 when the system has none. */
    public static int getSystemPrimaryColor() {
        int[] wheel = getSystemColorWheel();
        return wheel != null ? wheel[2] : -1;
    }

    public static int getSystemFilletLevel() {
        Object level = callThemeManager("getSystemFilletLevel");
        return level instanceof Integer ? (Integer) level : DEFAULT_FILLET_LEVEL;
    }

    public static int getSystemFilletRadiusResIdByLevel(int level0, int level1, int level2, int level3) {
        switch (getSystemFilletLevel()) {
            case 0:
                return level0;
            case 2:
                return level2;
            case 3:
                return level3;
            default:
                return level1;
        }
    }

    /** Routes a widget to the system colours when it follows them and the system has them, else to its defaults. */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback) {
        if (callback == null) {
            return;
        }
        int[] wheel = followSystemColor && getSystemColorMode() > 0 ? getSystemColorWheel() : null;
        if (wheel == null) {
            callback.setViewDefaultColor();
        } else if (VRomVersionUtils.getMergedRomVersion(context) < 14.0f) {
            callback.setSystemColorRom13AndLess(1.0f);
        } else if (isNightMode(context)) {
            callback.setSystemColorNightModeRom14(wheel);
        } else {
            callback.setSystemColorByDayModeRom14(wheel);
        }
    }

    /** A wheel whose main colours (night and day) carry no hue: the black system theme. */
    public static boolean isBlackSystemColor(int[] systemColors) {
        if (systemColors == null || systemColors.length < 3) {
            return false;
        }
        for (int i = 1; i <= 2; i++) {
            int c = systemColors[i];
            if (Color.red(c) != Color.green(c) || Color.green(c) != Color.blue(c)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNightMode(Context context) {
        return VNightModeUtils.isNightMode(context);
    }

    /** The theme's accent colour. */
    public static int getThemeMainColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** A colour that the app overrides by name, else the given default. */
    public static int getThemeColor(Context context, String name, int defaultColor) {
        int id = context.getResources().getIdentifier(name.replace('.', '_'), "color", context.getPackageName());
        return id != 0 ? context.getColor(id) : defaultColor;
    }
}
