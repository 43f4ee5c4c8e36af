/*
 * Reads Android system properties through the hidden SystemProperties class, which is resolved
 * once by reflection at class load.
 */
package app.util;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

public final class SystemPropertyReader {
    public static final Class<?> systemPropertiesClass;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException ignore) {}
        systemPropertiesClass = cls;
    }

    @SuppressLint("SecDev_Quality_DR_34")
    public static String getProperty(String key ,String def){
        try {
            Method method = systemPropertiesClass.getMethod("get",String.class,String.class);
            String str = (String) method.invoke(null, key,def);
            return str;
        } catch (Exception unused) {
            return def;
        }
    }
}
