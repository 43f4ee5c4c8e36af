/*
 * Screen measurement helpers: dp-to-pixel conversion, screen width and height, and the space taken
 * by the navigation bar. Whether the bar exists, and its height, are probed once by reflection
 * into the window manager service and cached in static fields. Whether the bar currently takes
 * space is read again from a secure setting on every call.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class ScreenUtils {
    /**
     * Pixel height from the framework's navigation_bar_height dimension; stays 0 when there is no
     * bar or the lookup fails.
     */
    public static int navigationBarHeight;
    public static boolean hasNavigationBar;
    /**
     * Set before probing, so a failed probe is not retried and hasNavigationBar stays false for
     * the life of the process.
     */
    public static boolean hasNavigationBarChecked;

    /**
     * Rounds to the nearest pixel; for example, density 2.75 and 16 dp give 44 px.
     */
    public static int dpToPx(Context context, float f) {
        return Math.round(context.getResources().getDisplayMetrics().density * f);
    }

    /**
     * Returns the cached height only when the device has a bar and gesture navigation is off
     * (setting 0 or missing); otherwise returns 0.
     */
    public static int getNavigationBarHeight(Context context) {
        // The context's resources are used for the height only on the first call; later calls with
        // a different context reuse the cached value.
        if (!hasNavigationBarChecked) {
            hasNavigationBarChecked = true;
            boolean hasBar = false;
            try {
                Class<?> cls = Class.forName("android.view.WindowManagerGlobal");
                Method declaredMethod = cls.getDeclaredMethod("getWindowManagerService", new Class[0]);
                declaredMethod.setAccessible(true);
                Object windowManagerService = declaredMethod.invoke(cls, new Object[0]);
                if (windowManagerService != null) {
                    Class<?> serviceClass = windowManagerService.getClass();
                    Method hasNavigationBarMethod = serviceClass.getDeclaredMethod("hasNavigationBar", new Class[0]);
                    hasNavigationBarMethod.setAccessible(true);
                    hasBar = ((Boolean) hasNavigationBarMethod.invoke(windowManagerService, new Object[0])).booleanValue();
                }
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("ScreenUtils", "error is ", e);
            }
            hasNavigationBar = hasBar;
            if (hasBar) {
                try {
                    Resources resources = context.getResources();
                    navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
                } catch (Exception ignored) {
                }
            }
        }
        boolean navigationBarShown = false;
        if (hasNavigationBar) {
            try {
                // the bar only takes space while gesture navigation is off
                navigationBarShown = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 0;
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("ScreenUtils", "error is ", e);
            }
        }
        if (navigationBarShown) {
            return navigationBarHeight;
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height comes from the default display's metrics via WindowManager, not from the context's
     * resource metrics as the width does.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * A null resolver gives false. A missing setting counts as gestures off, which gives true.
     */
    public static boolean isNavigationGestureDisabled(ContentResolver resolver) {
        if (resolver == null) {
            return false;
        }
        return Settings.Secure.getInt(resolver, "navigation_gesture_on", 0) == 0;
    }
}
