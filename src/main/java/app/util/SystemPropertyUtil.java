/*
 * Reads system properties by calling the hidden SystemProperties.get(String, String) through
 * reflection. The method is resolved once in the static initializer. get returns the caller's
 * default when the class or method was not found or the call throws.
 */
package app.util;

import java.lang.reflect.Method;

/**
 * @ClassName 获取系统属性工具类
 */
public final class SystemPropertyUtil {

    public static final Class<?> systemPropertiesClass;
    public static final Method getMethod;

    static {
        Class<?> cls = null;
        Method method = null;
        Method temp = null;
        try {
            cls = Class.forName("android.os.SystemProperties");
            // Any lookup failure leaves temp null, so getMethod stays null and every get returns
            // its default.
            temp = cls.getDeclaredMethod("get"
                    , new Class[]{String.class, String.class});

        } catch (Exception ignored) {
        }

        if (temp != null) {
            try {
                method = temp;
                temp.setAccessible(true);
            } catch (Exception ignored) {
            }
        }
        systemPropertiesClass = cls;
        getMethod = method;
    }

    /**
     * 获取系统属性
     */
    public static String get(String property, String defaultStr) {
        String result = defaultStr;
        if (systemPropertiesClass != null && getMethod != null) {
            try {
                // The method is static, so the class object passed as receiver is ignored.
                result = (String) getMethod.invoke(systemPropertiesClass, property, defaultStr);
            } catch (Exception exception) {
                Va11yLog.errorWithThrowable("GetSystemProperites", "error is ", exception);
            }
        }
        return result;
    }
}
