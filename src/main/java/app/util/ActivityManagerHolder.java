/*
 * Looks up the hidden ActivityManagerNative class once by reflection at class load, and leaves the
 * field null when the class is absent.
 */
package app.util;

public final class ActivityManagerHolder {
    public static final Class<?> activityManagerNativeClass;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("android.app.ActivityManagerNative");
        } catch (ClassNotFoundException ignore) {}
        activityManagerNativeClass = cls;
    }
}
