// Stand-in for the vendor UI core library's reflection helper (com.torviria.core.utils.VReflectionUtils): calls the
// ROM's extra View/Canvas night-mode methods where the runtime has them, and plain reflection otherwise.
package com.torviria.core.utils;

import android.graphics.Canvas;
import android.view.View;

public final class VReflectionUtils {
    private VReflectionUtils() {
    }

    public static void setNightMode(View view, int mode) {
        if (view != null) {
            invokeMethod(view, "setNightMode", new Class[]{Integer.TYPE}, new Object[]{mode});
        }
    }

    public static void setCanvasNightMode(Canvas canvas, int mode) {
        if (canvas != null) {
            invokeMethod(canvas, "setNightMode", new Class[]{Integer.TYPE}, new Object[]{mode});
        }
    }

    /** Calls a public method by name; returns its result, or null when the object has no such method. */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (Throwable e) {
            VLogUtils.d("VReflectionUtils", "invokeMethod " + name + ": " + e);
            return null;
        }
    }

    public static Object newInstance(String className, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getConstructor(types).newInstance(args);
        } catch (Throwable e) {
            VLogUtils.d("VReflectionUtils", "newInstance " + className + ": " + e);
            return null;
        }
    }
}
