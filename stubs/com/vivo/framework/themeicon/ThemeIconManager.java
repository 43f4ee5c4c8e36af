// Stand-in for the vendor ROM's com.vivo.framework.themeicon.ThemeIconManager, the system theme
// service. The theme is the device's: system properties persist.sys.theme.color_mode (int),
// persist.sys.theme.color_wheel (comma-separated #AARRGGBB colours), persist.sys.theme.fillet_level
// and persist.sys.theme.fillet; a device without them has no colour wheel, fillet level 1 and no
// fillet (-1). Registered listeners are kept.
package com.vivo.framework.themeicon;

import android.graphics.Color;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

public class ThemeIconManager {
    private static final ThemeIconManager INSTANCE = new ThemeIconManager();

    private final List<Object> listeners = new ArrayList<>();

    public static ThemeIconManager getInstance() {
        return INSTANCE;
    }

    public int getSystemColorMode() {
        return SystemProperties.getInt("persist.sys.theme.color_mode", 0);
    }

    public int[] getSystemColorWheelIntArray() {
        String wheel = SystemProperties.get("persist.sys.theme.color_wheel", "");
        if (TextUtils.isEmpty(wheel)) {
            return null;
        }
        String[] parts = wheel.split(",");
        int[] colors = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            colors[i] = Color.parseColor(parts[i].trim());
        }
        return colors;
    }

    public int getSystemFilletLevel() {
        return SystemProperties.getInt("persist.sys.theme.fillet_level", 1);
    }

    public int getSystemFillet() {
        return SystemProperties.getInt("persist.sys.theme.fillet", -1);
    }

    public void registerSystemColorWheelChangeListener(SystemColorWheelListener listener) {
        listeners.add(listener);
    }

    public void registerSystemFilletChangeListener(SystemFilletListener listener) {
        listeners.add(listener);
    }
}
