// Stand-in for the vendor UI core library's system-property reader (com.torviria.core.utils.VSystemPropertiesUtils):
// reads android.os.SystemProperties through reflection, since that class is hidden from apps.
package com.torviria.core.utils;

import java.lang.reflect.Method;

public final class VSystemPropertiesUtils {
    private VSystemPropertiesUtils() {
    }

    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
