/*
 * Supplies the device identifier used by the crash collector. On a device that CollectionUtils
 * matches, it returns the VAID from IdentifierManager or "". Any other device gets
 * AppUtils.getUuid.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.identifier.IdentifierManager;

import common.CollectionUtils;

public final class IdentifierUtil {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext = BaseApplication.appContext;

    public static String getVaid() {
        if (CollectionUtils.isVivoDevice()) {
            try {
                if (null == appContext) {
                    appContext = BaseApplication.appContext;
                }
                if (IdentifierManager.isSupported(appContext)) {
                    if (null == appContext) {
                        appContext = BaseApplication.appContext;
                    }
                    String id = IdentifierManager.getVAID(appContext);
                    // An empty id, an unsupported device or any exception all end at "" rather
                    // than null.
                    if (!TextUtils.isEmpty(id)) {
                        return id;
                    }
                }
            } catch (Exception e) {
                Va11yLog.debug("IdentifierUtil", "getVivoIdentifier: " + e.getMessage());
            }
            Va11yLog.debug("IdentifierUtil", "getVivoIdentifier: empty:vaid");
            return "";
        } else {
            return AppUtils.getUuid();
        }
    }
}
