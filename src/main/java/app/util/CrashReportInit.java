/*
 * Initialises the crash collector at most once per process, using the application instance, an
 * identifier source and a network-consent check.
 */
package app.util;

import com.vivo.accessibility.BaseApplication;
import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.Identifer;

/**
 * @ClassName 问题上报初始化
 * @Description 问题上报初始化
 */
public final class CrashReportInit {
    public static boolean initialized;

    public static void init2() {
        if (initialized) {
            return;
        }
        // The identifier's only non-null value is the VAID from IdentifierUtil. Network access is
        // allowed only when the "sp_privacy_dia" preference holds true, and it defaults to false.
        CrashCollector.getInstance().init(BaseApplication.instance, false, false, new Identifer() {
            @Override
            public String getImei() {
                return null;
            }

            @Override
            public String getSn() {
                return null;
            }

            @Override
            public String getGuid() {
                return null;
            }

            @Override
            public String getVaid() {
                return IdentifierUtil.getVaid();
            }
        }, new IUserConfig() {
            @Override
            public boolean isUserAllowAccessNet() {
                return (Boolean) SharedPrefsUtils.getPreference(Boolean.FALSE, "sp_privacy_dia");
            }
        });
        // The flag is set only after init returns, so an exception thrown from init leaves it
        // false and the next call tries again.
        initialized = true;
    }
}
