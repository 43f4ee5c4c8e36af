/*
 * Forwards every put, get and listener registration to SharedPrefsUtils with one fixed file name,
 * so callers pass only a key.
 */
package com.vivo.accessibility.call.util;

import android.content.SharedPreferences;

import app.util.SharedPrefsUtils;

/**
 * Every method passes BASE_SP_NAME, so these keys live in their own preferences file, apart from
 * the other preferences files.
 */
public class CallSPUtils {
    public static final String BASE_SP_NAME = "com.vivo.accessibility_preferences_call";

    public static void putApply(String key, Object value) {
        SharedPrefsUtils.putPreferenceToFile(value, BASE_SP_NAME, key);
    }

    /**
     * The result is typed as Object, so callers cast it to the type they stored under that key.
     */
    public static Object get(String key, Object defValue) {
        return SharedPrefsUtils.getPreferenceFromFile(defValue, BASE_SP_NAME, key);
    }

    public static void registerChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPrefsUtils.registerPreferenceListener(BASE_SP_NAME, listener);
    }

    /**
     * Pass the same listener instance that was registered.
     */
    public static void unregisterChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPrefsUtils.unregisterPreferenceListener(BASE_SP_NAME, listener);
    }
}
