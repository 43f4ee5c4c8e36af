/*
 * Applies night-mode styling to WebViews and the status bar. loadNightCss checks an ignore flag
 * and reads the night_mode resource. applyNightCss then reads the raw lib_night script once into
 * the static cssString, injects it into the WebView, and calls one of two page functions to switch
 * the mode. adaptStatusBar picks light or dark bar flags from the configuration's night bits.
 * setForbidNightMode calls a View method by reflection.
 */
package com.vivo.accessibility.lib.util;

import com.vivo.accessibility.call.util.LogUtil;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NightModeUtil {
    private static final String TAG = "NightModeUtil";
    /**
     * Once set, this is never reloaded. If a read fails partway, the lines read so far are kept
     * and reused for good, because the field is no longer null.
     */
    public static String cssString;

    // Loads the night-mode script once, injects it and switches it on or off
    public static void applyNightCss(WebView webView, boolean isNight) {
        if (cssString == null) {
            InputStream is = BaseApplication.getAppContext().getResources().openRawResource(R.raw.lib_night);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder result = new StringBuilder();
            try {
                String line;
                // readLine strips line endings, so a newline is appended to keep script lines
                // apart. The result ends with a trailing newline.
                while ((line = reader.readLine()) != null) {
                    result.append(line + "\n");
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "error is ", e);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "error is ", e);
                }
            }
            cssString = result.toString();
            LogUtil.d(TAG, "loadNightCss mCssString :" + cssString);

        }
        LogUtil.d(TAG, "loadNightCss openNightMode:" + isNight);
        // The script is injected again on every call, before the open or close function it defines
        // is evaluated. The null check comes after loading, so the script is cached even when
        // webView is null.
        if (webView != null) {
            webView.loadUrl("javascript:" + cssString);
            if (isNight) {
                webView.evaluateJavascript("javascript:openVivoNightMode()", null);
            } else {
                webView.evaluateJavascript("javascript:closeVivoNightMode()", null);
            }
        }
    }

    //adapt status bar
    public static void adaptStatusBar(Activity activity) {
        if (BuildVersionUtils.isRorLater()) {
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // UI_MODE_NIGHT_MASK keeps only the night bits, so other uiMode flags do not affect
            // the comparison.
            int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            LogUtil.i(TAG, "currentNightMode = " + currentNightMode + "config = " + activity.getResources().getConfiguration());
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                // Night mode clears only the light status bar flag and leaves any light navigation
                // bar flag that is already set. Day mode sets both flags.
                systemUiVisibility = systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }


    public static boolean isNightMode() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.night_mode);
    }

    public static void loadNightCss(WebView webView, boolean ignoreNightMode) {
        if (ignoreNightMode) {
            LogUtil.d(TAG, "ignoreNightMode:" + ignoreNightMode);
            return;
        }
        // Any exception, including a missing night_mode resource, is logged and not rethrown.
        try {
            boolean isNightMode = isNightMode();
            applyNightCss(webView, isNightMode);
        } catch (Exception e) {
            LogUtil.e(TAG, "loadNightCss e:" + e.getMessage());
        }
    }

    public static void loadNightCss(WebView webView) {
        loadNightCss(webView, false);
    }

    public static void setForbidNightMode(View view) {
        if (view == null) return;
        // Runs only when VivoUtil.isVivoPhone() is true and the build is P or later. The
        // reflective call passes 0, and a missing method is only logged.
        if (VivoUtil.isVivoPhone() && BuildVersionUtils.isPorLater()) {
            try {
                View.class.getMethod("setNightMode", int.class).invoke(view, 0);
            } catch (Exception e) {
                LogUtil.e(TAG, "error is ", e);
            }
        }
    }
}
