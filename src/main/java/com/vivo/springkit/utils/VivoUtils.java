/*
 * Static helpers for platform queries: reading a system property through reflection, snapping the
 * display's reported refresh rate to a common nominal rate, and checking whether the default
 * locale lays out right to left.
 */
package com.vivo.springkit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;

public class VivoUtils {


    /**
     * Calls SystemProperties.get(key, default) reflectively; any exception is swallowed, so the
     * caller's default comes back unchanged.
     */
    public static String getPropertyString(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class, String.class);
            value = (String) method.invoke(cls, key, value);
        } catch (Exception e) {
        }
        return value;
    }

    public static int getRefreshRate(Context ctx){
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        float rate = windowManager.getDefaultDisplay().getRefreshRate();
        LogKit.d("getRefreshRate", "rate=" + rate);
        // Buckets the raw rate, e.g. 59.94 falls in [59, 65) and returns 60; below 20 or from 150
        // up, the rate is just truncated, so 165.0 gives 165.
        if(rate >= 20f && rate < 59f){
            return 30;
        }else if(rate >= 59f && rate < 65f){
            return 60;
        }else if(rate >= 65f && rate < 90f){
            return 72;
        }else if(rate >= 90f && rate < 120f){
            return 90;
        }else if(rate >= 120f && rate < 140f){
            return 120;
        }else if(rate >= 140f && rate < 150f){
            return 144;
        }
        return (int) rate;
    }

    /**
     *
     * @return true:RTL
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
