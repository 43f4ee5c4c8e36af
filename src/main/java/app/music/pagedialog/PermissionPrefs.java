/*
 * Reads and writes preference values. Per-package permission entries are keyed as "permission_"
 * plus the package name, and generic values go to one fixed music preferences file.
 */
package app.music.pagedialog;

import app.util.SharedPrefsUtils;

public final class PermissionPrefs {

    public static int getPermissionValue(String packageName) {
        String key = "permission_" + packageName;
        // The result is cast to Integer and unboxed, so a null or non-Integer value throws.
        return (Integer) SharedPrefsUtils.getPreference(1, key);
    }

    public static void resetPermission(String packageName) {
        String key = "permission_" + packageName;
        SharedPrefsUtils.putPreference(4, key);
    }

    public static void putPreference(Object preference, String key) {
        SharedPrefsUtils.putPreferenceToFile(preference, "com.vivo.accessibility_preferences_music", key);
    }

    public static Object getPreference(Object preference, String key) {
        return SharedPrefsUtils.getPreferenceFromFile(preference, "com.vivo.accessibility_preferences_music", key);
    }
}
