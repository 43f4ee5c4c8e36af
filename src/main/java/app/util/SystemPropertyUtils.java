/*
 * Looks up device properties through reflection and build info: clipboard dialog state, OS and
 * product name and version, the microphone sensor-privacy id, any system property, and
 * stealth-mode sensor privacy. Each reflective lookup logs failures and returns a fallback (false,
 * -1 or the given default) instead of throwing. Build info comes from the extended build class
 * when it is present, otherwise from the standard Build fields.
 */
package app.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.FtBuild;
import android.text.TextUtils;

import common.CollectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SystemPropertyUtils {
    public static short cachedFlagA = -1;
    public static short cachedFlagB = -1;

    /**
     * Calls the hidden isClipboardDialogShowing on the clipboard service; any failure is logged as
     * a warning and gives false.
     */
    public static boolean isClipboardDialogShowing(Context context) {
        boolean showing = false;
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
            Class<?> cls = Class.forName("android.content.ClipboardManager");
            Method declaredMethod = cls.getDeclaredMethod("isClipboardDialogShowing", new Class[0]);
            declaredMethod.setAccessible(true);
            showing = ((Boolean) declaredMethod.invoke(clipboardManager, new Object[0])).booleanValue();
        } catch (Exception e) {
            Va11yLog.warn("ReflectionUnit", "getSystemProperties exception, e = " + e);
        }
        return showing;
    }

    /**
     * Empty without the extended build class; OsVersionChecks reads that as version 0.0.
     */
    public static String getOsVersion() {
        return CollectionUtils.hasFtBuild() ? FtBuild.getOsVersion() : "";
    }

    public static String getProductName() {
        return CollectionUtils.hasFtBuild() ? FtBuild.getProductName() : Build.PRODUCT;
    }

    public static String getProductVersion() {
        return CollectionUtils.hasFtBuild() ? FtBuild.getProductVersion() : Build.VERSION.RELEASE;
    }

    /**
     * Scans the nested classes of SensorPrivacyManager for a static field named MICROPHONE and
     * parses its value as an int; returns -1 if none is found. For a static field, field.get
     * ignores its argument.
     */
    public static int getMicrophonePrivacyId() {
        int microphoneId = -1;
        try {
            for (Class<?> cls : Class.forName("android.hardware.SensorPrivacyManager").getDeclaredClasses()) {
                for (Field field : cls.getDeclaredFields()) {
                    try {
                        Object value = field.get(cls);
                        if (TextUtils.equals("MICROPHONE", field.getName())) {
                            if (value != null) {
                                microphoneId = Integer.parseInt(value.toString());
                                break;
                            }
                        } else {
                            continue;
                        }
                    } catch (IllegalAccessException e) {
                        Va11yLog.errorWithThrowable("ReflectionUnit", "error is ", e);
                    }
                }
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("ReflectionUnit", "error is ", e);
        }
        return microphoneId;
    }

    /**
     * Calls the static SystemProperties.get(key, default), which returns the stored property or
     * the default; if reflection fails, the given default comes back unchanged.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method declaredMethod = cls.getDeclaredMethod("get", String.class, String.class);
            declaredMethod.setAccessible(true);
            defaultValue = (String) declaredMethod.invoke(null, key, defaultValue);
        } catch (Exception e) {
            Va11yLog.warn("ReflectionUnit", "getSystemProperties exception, e = " + e);
        }
        return defaultValue;
    }

    /**
     * Creates a new manager through its no-arg constructor on every call and asks about the given
     * sensor id for a fixed package name; any failure is logged and gives false.
     */
    public static boolean isStealthModeSensorPrivacyEnabled(int i) {
        try {
            Class<?> cls = Class.forName("com.vivo.services.security.client.VivoPermissionManager");
            Method method = cls.getMethod("isStealthModeSensorPrivacyEnabled", Integer.TYPE, String.class);
            return ((Boolean) method.invoke(cls.newInstance(), Integer.valueOf(i), "com.vivo.accessibility")).booleanValue();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("ReflectionUnit", "error is ", e);
            return false;
        }
    }
}
