/*
 * Reads and writes values in the single shared-preferences file used by the call code. Callers
 * cast the result, so the default's type sets the expected type, as in (boolean)
 * getPreference(false, key).
 */
package app.call;

import app.util.SharedPrefsUtils;

/**本类用于读写通话相关的SP文件
 */
public final class PreferenceCallHelper {

    public static Object getPreference(Object def, String key) {
        return SharedPrefsUtils
                .getPreferenceFromFile(def, "com.vivo.accessibility_preferences_call", key);
    }

    public static void setPreference(Object value, String key) {
        SharedPrefsUtils
                .putPreferenceToFile(value, "com.vivo.accessibility_preferences_call", key);
    }

}
