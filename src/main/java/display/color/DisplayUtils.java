/*
 * Static helpers for display configuration and margins. One builds a Configuration whose
 * densityDpi is read by reflection from the window manager's initial density. The other two set a
 * view's bottom or top margin, but only when its layout params carry margins. The font-scale
 * helper maps the current fontScale onto 1-based levels that are parsed once and cached in
 * SpeechStatics.fontScaleLevels for all later calls.
 */
package display.color;

import android.content.ContentResolver;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.widget.button.VButton;
import com.vivo.accessibility.color.R;

import app.task.ErrorLogger;

import app.util.Va11yLog;
import app.util.ScreenUtils;

import java.lang.reflect.Method;

public final class DisplayUtils {
    /**
     * Asks for display 0's initial density. On any reflection failure the -1 sentinel leaves
     * densityDpi at the default of a new Configuration.
     */
    public static Configuration getDefaultConfiguration() {
        Configuration configuration = new Configuration();
        int defaultDisplayDensity;
        try {
            Method getService;
            Class<?> manager = Class.forName("android.view.WindowManagerGlobal");
            getService = manager.getMethod("getWindowManagerService");
            getService.setAccessible(true);
            // getWindowManagerService is static, so the Class object passed as receiver is
            // ignored.
            Object wms = getService.invoke(manager);
            Method getInitialDisplayDensity = wms.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensity.setAccessible(true);
            defaultDisplayDensity = ((Integer) getInitialDisplayDensity.invoke(wms, 0)).intValue();
        } catch (Exception e) {
            Va11yLog.error("DensityUtils", "getDefaultDisplayDensity," + e);
            defaultDisplayDensity = -1;
        }
        if (defaultDisplayDensity != -1 && configuration.densityDpi != defaultDisplayDensity) {
            configuration.densityDpi = defaultDisplayDensity;
        }
        return configuration;
    }

    public static void applyButtonBottomMargin(VButton vb) {
        boolean gestureDisabled;
        ViewGroup.LayoutParams layoutParams = vb.getLayoutParams();
        // A view whose params carry no margins is left unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            ContentResolver resolver = vb.getContext().getContentResolver();
            // Gesture navigation on selects the 6 margin; off (or unset) selects the 48 margin.
            if (!ScreenUtils.isNavigationGestureDisabled(resolver)) {
                gestureDisabled = true;
            } else {
                gestureDisabled = false;
            }
            // getDimension returns pixels as a float, and the cast truncates toward zero.
            marginParams.bottomMargin = (int) vb.getResources().getDimension(gestureDisabled ? R.dimen.color_margin_bottom_6 : R.dimen.color_margin_bottom_48);
            vb.invalidate();
        }
    }

    /**
     * Sets topMargin to f2 when the font level is 7 or more, and to f otherwise. With the built-in
     * levels, fontScale 1.0 fails 1.0 < 0.801 and 1.0 < 0.901, then passes 1.0 < 1.001, giving
     * level 3 and margin f. fontScale 1.88 first matches at index 6, giving level 7 and margin f2.
     * fontScale 2.0 matches nothing, so it also gets f.
     */
    public static void applyFontScaleTopMargin(View view, float f, float f2) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            float fontScale = view.getContext().getResources().getConfiguration().fontScale;
            float[] sysLevel = kotlinx.coroutines.internal.SpeechStatics.fontScaleLevels;
            // Levels are parsed once from a semicolon-separated string, e.g. "0.8;1.0;1.3" gives
            // three levels. They are kept in SpeechStatics.fontScaleLevels so later calls skip
            // parsing.
            if (sysLevel == null) {
                try {
                    String levels = kotlinx.coroutines.internal.SpeechStatics.readFontSizeLevels();
                    Va11yLog.debug("FontSizeUtils", "getSysLevel: " + levels);
                    if (levels != null) {
                        String[] parts = levels.split(";");
                        // The cache is assigned before it is filled. If parseFloat throws partway,
                        // the local sysLevel is still null, so the fallback below overwrites the
                        // half-filled array.
                        kotlinx.coroutines.internal.SpeechStatics.fontScaleLevels = new float[parts.length];
                        for (int j = 0; j < parts.length; j++) {
                            kotlinx.coroutines.internal.SpeechStatics.fontScaleLevels[j] = Float.parseFloat(parts[j]);
                        }
                        sysLevel = kotlinx.coroutines.internal.SpeechStatics.fontScaleLevels;
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("getSysLevel error="), "FontSizeUtils");
                }
                if (sysLevel == null) {
                    // Built-in levels used when the system value is missing or malformed
                    sysLevel = new float[]{0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
                    kotlinx.coroutines.internal.SpeechStatics.fontScaleLevels = sysLevel;
                }
            }
            // Levels are 1-based; a scale above every level falls back to 3
            int system_fontsize_level = 3;
            int i = 0;
            while (true) {
                if (i >= sysLevel.length) {
                    break;
                } else if (fontScale < 0.001f + sysLevel[i]) {
                    system_fontsize_level = i + 1;
                    break;
                } else {
                    i++;
                }
            }
            if (system_fontsize_level >= 7) {
                marginParams.topMargin = (int) f2;
            } else {
                marginParams.topMargin = (int) f;
            }
            view.invalidate();
        }
    }
}
