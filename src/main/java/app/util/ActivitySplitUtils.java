/*
 * Answers two window-layout questions: whether an activity is shown embedded in a split, and
 * whether the system setting marks multi-window as on. The embedding check goes through reflection
 * on the window extensions split controller, so it falls back to false when that class or its
 * methods are missing or throw. Foldable devices that are not tablets get false before any
 * reflection is tried.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import common.CollectionUtils;

import app.task.ErrorLogger;

import com.vivo.accessibility.BaseApplication;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public final class ActivitySplitUtils {
    public static WeakReference<Activity> activityRef;
    public static Method reflectMethod;

    /**
     * Foldable phones return false at once. Otherwise the controller singleton is obtained through
     * its static getInstance and asked about the given activity. Any reflective failure is logged
     * and yields false.
     */
    public static boolean isActivityEmbedded(Activity activity) {
        if (CollectionUtils.isFoldable() && !CollectionUtils.isPad()) {
            Va11yLog.debug("VivoActivitySplitUtils", "ProductUtils.getFoldableState() && !ProductUtils.isPad()");
            return false;
        }
        Va11yLog.debug("VivoActivitySplitUtils", String.valueOf(Build.VERSION.SDK_INT));
        boolean embedded = false;
        try {
            Class<?> cls = Class.forName("androidx.window.extensions.embedding.SplitController");
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Method embeddedMethod = cls.getDeclaredMethod("isActivityEmbedded", Activity.class);
            Object controller = getInstanceMethod.invoke(null);
            Object[] args = {activity};
            embedded = ((Boolean) embeddedMethod.invoke(controller, args)).booleanValue();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("VivoActivitySplitUtils", "isActivityEmbedded ", e);
        }
        return embedded;
    }

    /**
     * A missing setting is logged and treated as 0, so only a stored value of exactly 1 reports
     * true; stored values such as 2 or -1 give false.
     */
    public static boolean isMultiWindowEnabled() {
        int i;
        try {
            i = Settings.System.getInt(BaseApplication.appContext.getContentResolver(), "in_multi_window");
        } catch (Settings.SettingNotFoundException e) {
            Va11yLog.errorWithThrowable("VivoActivitySplitUtils", "isMultiWindowForR: ", e);
            i = 0;
        }
        ErrorLogger.logValue("isMultiWindowForR: ", i, "VivoActivitySplitUtils");
        return i == 1;
    }
}
