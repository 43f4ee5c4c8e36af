package com.vivo.accessibility.call.util;

import android.content.SharedPreferences;

import com.vivo.accessibility.lib.util.SPUtils;

/**
 * Every method passes BASE_SP_NAME, so these keys live in their own preferences file, apart from
 * other SPUtils files.
 */
public class CallSPUtils {
    public static final String BASE_SP_NAME = "com.vivo.accessibility_preferences_call";

    public static void putApply(String key, Object value) {
        SPUtils.putApply(BASE_SP_NAME, key, value);
    }

    public static Object get(String key, Object defValue) {
        return SPUtils.get(BASE_SP_NAME, key, defValue);
    }

    public static void registerChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SPUtils.registerChangeListener(BASE_SP_NAME, listener);
    }

    public static void unregisterChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SPUtils.unregisterChangeListener(BASE_SP_NAME, listener);
    }
}
