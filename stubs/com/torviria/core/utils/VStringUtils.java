// Stand-in for the vendor UI core library's string helper (com.torviria.core.utils.VStringUtils).
package com.torviria.core.utils;

public final class VStringUtils {
    private VStringUtils() {
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static String getObjectSimpleName(Object object) {
        return object == null ? "null" : object.getClass().getSimpleName();
    }
}
