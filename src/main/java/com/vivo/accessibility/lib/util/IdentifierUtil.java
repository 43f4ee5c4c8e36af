/*
 * Returns device identifiers: the Android ID from secure settings, a ufsid from SystemUtil, and
 * OAID, AAID or VAID. Each of the last three getters checks VivoUtil.isVivoPhone(). It then either
 * asks getVivoIdentifier with its service key or returns AppUtils.getUuid(). The shared context is
 * read lazily through getContext().
 */
package com.vivo.accessibility.lib.util;

import com.vivo.accessibility.call.util.LogUtil;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.util.AppUtils;
import com.vivo.accessibility.BaseApplication;
import com.vivo.identifier.IdentifierManager;
import com.vivo.vcodecommon.SystemUtil;

/**
 * Device identifier lookups. On non-vivo phones, OAID, AAID and VAID all come from
 * AppUtils.getUuid() instead.
 */
public class IdentifierUtil {
    public static final String OAID = "oaid";
    public static final String AAID = "aaid";
    public static final String VAID = "vaid";
    /**
     * This is captured when the class loads, so it is null if the application context was not set
     * yet. getContext() fills it in on first use.
     */
    public static Context context = BaseApplication.getAppContext();

    public static Context getContext() {
        if (context == null) {
            context = BaseApplication.getAppContext();
        }
        return context;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUfsid() {
        return SystemUtil.getUfsid();
    }

    public static String getOaid() {
        if (VivoUtil.isVivoPhone()) {
            return getVivoIdentifier(OAID);
        } else {
            return AppUtils.getUuid();
        }
    }

    public static String getAaid() {
        if (VivoUtil.isVivoPhone()) {
            return getVivoIdentifier(AAID);
        } else {
            return AppUtils.getUuid();
        }
    }

    public static String getVaid() {
        if (VivoUtil.isVivoPhone()) {
            return getVivoIdentifier(VAID);
        } else {
            return AppUtils.getUuid();
        }

    }

    public static String getVivoIdentifier(String service) {
        String result = "";
        try {
            // Unsupported devices, unknown service keys, null or empty answers and thrown
            // exceptions all reach the final return. So this method returns either a non-empty
            // identifier or an empty string, never null.
            if (IdentifierManager.isSupported(getContext())) {
                if (VAID.equals(service)) {
                    result = IdentifierManager.getVAID(getContext());
                } else if (OAID.equals(service)) {
                    result = IdentifierManager.getOAID(getContext());
                } else if (AAID.equals(service)) {
                    result = IdentifierManager.getAAID(getContext());
                }
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        } catch (Exception e) {
            LogUtil.d("IdentifierUtil", "getVivoIdentifier: " + e.getMessage());
        }
        LogUtil.d("IdentifierUtil", "getVivoIdentifier: empty:" + service);
        return "";
    }

}
