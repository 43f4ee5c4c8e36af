/*
 * Reads and writes typed values in SharedPreferences files, by default the app's main preferences
 * file. Reads choose the getter from the runtime type of the default value; writes choose the
 * setter from the runtime type of the value. putPreference and putPreferenceToFile write
 * asynchronously with apply, while commitBooleanPreference writes synchronously with commit.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.vivo.accessibility.BaseApplication;

import java.util.Set;

public final class SharedPrefsUtils {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext = BaseApplication.appContext;

    /**
     * commit blocks until the value is written to disk; its boolean result is ignored.
     */
    public static void commitBooleanPreference(Boolean value, String key) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences("com.vivo.accessibility_preferences", 0).edit();
        putValue(key, value, edit);
        edit.commit();
    }

    /**
     * Refills the cache when static initialisation ran before the application context was set.
     */
    public static Context getContext() {
        Context context = appContext;
        if (context == null) {
            context = BaseApplication.appContext;
            appContext = context;
        }
        return context;
    }

    public static Object getPreference(Object defaultValue, String key) {
        return getPreferenceFromFile(defaultValue, "com.vivo.accessibility_preferences", key);
    }

    /**
     * Dispatches on the default's type. For example, an Integer default of 5 calls getInt(key, 5).
     * A null default, or a type not listed, returns the default without reading. If the stored
     * value has a different type, the SharedPreferences getter throws ClassCastException.
     */
    public static Object getPreferenceFromFile(Object defaultValue, @NonNull String fileName, String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(fileName, 0);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultValue).longValue()));
        }
        if (defaultValue instanceof Set) {
            return sharedPreferences.getStringSet(key, (Set) defaultValue);
        }
        return defaultValue;
    }

    public static void putPreference(Object value, String key) {
        putPreferenceToFile(value, "com.vivo.accessibility_preferences", key);
    }

    /**
     * Types not listed are stored as their toString text. For example, a Double of 1.5 is stored
     * as "1.5" and must be read back with a String default. A null value throws
     * NullPointerException.
     */
    public static void putValue(String key, Object value, SharedPreferences.Editor editor) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else {
            editor.putString(key, value.toString());
        }
    }

    /**
     * SharedPreferences does not keep a strong reference to the listener, so the caller must hold
     * one for callbacks to keep arriving.
     */
    public static void registerPreferenceListener(String fileName, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        getContext().getSharedPreferences(fileName, 0).registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so this
     * never blocks the caller.
     */
    public static void putPreferenceToFile(Object value, @NonNull String fileName, String key) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences(fileName, 0).edit();
        putValue(key, value, edit);
        edit.apply();
    }

    public static void unregisterPreferenceListener(String fileName, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        getContext().getSharedPreferences(fileName, 0).unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
}
