/*
 * Static device helpers for the call code: night-mode styling for WebViews and views, platform and
 * overseas system properties, SIM capability checks, and reflective access to hidden telephony
 * methods. The night script, platform, overseas value and FtTelephony instance are each fetched on
 * first use, kept in static fields and never cleared. The three reflective helpers catch every
 * exception and only log it, so callers see null or no effect instead of a crash.
 */
package app.call;

import android.content.Context;
import android.telecom.TelecomManager;
import android.telephony.FtTelephony;
import android.telephony.FtTelephonyAdapter;
import android.view.View;
import android.webkit.WebView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.R;

import common.CollectionUtils;
import app.util.SystemPropertyReader;
import app.util.Va11yLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public final class NightModeUtil {

    public static String platform;
    public static FtTelephony telephony;
    public static String overseas;
    public static String nightCss;

    public static void loadNightCss(WebView wv, boolean isChecked) {
        // The raw resource is read line by line only once, and every later call reuses the cached
        // text.
        if (nightCss == null) {
            InputStream in = BaseApplication.appContext.getResources().openRawResource(R.raw.lib_night);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder buffer = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks, so each line gets "\n" back.
                    buffer.append(line + "\n");
                }
            } catch (IOException e) {
                Va11yLog.errorWithThrowable("NightModeUtil", "error is ", e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    Va11yLog.errorWithThrowable("NightModeUtil", "error is ", e);
                }
            }

            nightCss = buffer.toString();
            Va11yLog.debug("NightModeUtil","loadNightCss mCssString :" + nightCss);
        }

        Va11yLog.debug("NightModeUtil","loadNightCss openNightMode:" + isChecked);
        if (wv != null) {
            // The cached script is injected before either toggle function is called, and the
            // toggle runs on every call. With a null WebView only the cache is filled.
            wv.loadUrl("javascript:" + nightCss);
            if (isChecked) {
                wv.evaluateJavascript("javascript:openVivoNightMode()", null);
            } else {
                wv.evaluateJavascript("javascript:closeVivoNightMode()", null);
            }
        }
    }

    public static String getPlatform() {
        if (platform == null) {
            // An unset property yields the text "null", so the field becomes non-null and the
            // property is read only once.
            platform = SystemPropertyReader.getProperty("ro.vivo.product.platform", "null");
        }
        return platform;
    }

    public static Object getTelecomService(Context context) {
        Object obj = null;
        try {
            Context newContext = context.getApplicationContext();
            if (newContext != null) {
                // "telecom" is the Context.TELECOM_SERVICE name. getDeclaredMethod looks only at
                // the manager's runtime class, not its superclasses. Any failure, including a null
                // manager, returns null.
                TelecomManager tm = (TelecomManager) newContext.getSystemService("telecom");
                Class msgClz = Class.forName(tm.getClass().getName());
                Method method = msgClz.getDeclaredMethod("getTelecomService");
                method.setAccessible(true);
                obj = method.invoke(tm);
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("PhoneSettingsUtil", "getTelecomService error : ", e);
        }
        return obj;
    }

    public static boolean isMultiSim() {
        Context context = BaseApplication.getAppContext();
        // The FtTelephony instance is built from the application context, or from the given
        // context when there is none, and is then kept.
        if (telephony == null) {
            Context newContext = context.getApplicationContext();
            if (newContext == null) {
                newContext = context;
            }
            telephony = FtTelephonyAdapter.getFtTelephony(newContext);
        }
        return telephony.isMultiSimCard();
    }

    /**多卡、非海外版本、支持多卡VoLTE或MIMS，且不在排除的平台上
     */
    public static boolean isDualSimSupported() {
        boolean isSupported = false;
        boolean isMultiSim = isMultiSim();
        if (isMultiSim) {
            if (overseas == null) {
                overseas = SystemPropertyReader.getProperty("ro.vivo.product.overseas", "");
            }
            // An overseas value of "yes", in any case, rules support out before either number is
            // parsed. Otherwise either property above 1 is enough. When both are unset, the
            // defaults 2 and 1 give 2 > 1, so support is assumed. A non-numeric value throws
            // NumberFormatException to the caller.
            boolean hasMims = !"yes".equalsIgnoreCase(overseas) && (Integer.parseInt(
                SystemPropertyReader.getProperty("persist.radio.multi.volte", "2")) >
                    1 || Integer.parseInt(SystemPropertyReader.getProperty("persist.vendor.mims_support",
                    "1")) > 1);

            isSupported = hasMims;
            // These three platforms are excluded even when every other condition holds.
            if (isSupported && ("SDM439".equals(getPlatform()) || "SDM660".equals(getPlatform()) || "QCOM8953".equals(getPlatform()))) {
                isSupported = false;
            }
        }
        return isSupported;
    }
    public static boolean isNightModeEnabled() {
        return BaseApplication.appContext.getResources().getBoolean(R.bool.night_mode);
    }

    public static void disableNightMode(View view) {
        if(view == null)
            return;
        // setNightMode(0) is called through reflection, and only when CollectionUtils reports
        // support. A null view returns at once.
        if(CollectionUtils.isNightModeSupported()) {
            try {
                View.class.getMethod("setNightMode", int.class).invoke(view, 0);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("NightModeUtil", "error is ", e);
            }
        }
    }

    public static void putSwitchDataSim(Object bundle, Boolean putSwitchDataSim) {
        try {
            Class bundleClz = bundle.getClass();
            // Looks up put(String, Boolean) declared on the bundle's own class and stores the
            // value under switch_data_sim. A null bundle or a missing method ends in the logged
            // catch.
            Method method = bundleClz.getDeclaredMethod("put", String.class, Boolean.class);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(bundle, "switch_data_sim", putSwitchDataSim);
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("PhoneSettingsUtil", "VivoTelephonyApiParamsPut error : ", e);
        }
    }
}
