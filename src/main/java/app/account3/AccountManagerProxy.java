/*
 * Chooses, once per process, the UpgradeInfo implementation the rest of the code talks to. That is
 * AccountInfoImpl when PackageNames.isVivoPhone is true, a passport implementation loaded by
 * reflection when hasPassportSdk is true, and DefaultUpgradeInfo otherwise.
 */
package app.account3;

import app.util.Va11yLog;
import fallback.DefaultUpgradeInfo;
import support.PackageNames;
import app.upgrade.api.UpgradeInfo;

public final class AccountManagerProxy {
    public static volatile AccountManagerProxy instance;
    public final UpgradeInfo info;

    public AccountManagerProxy() {
        if (PackageNames.isVivoPhone()) {
            this.info = AccountInfoImpl.getInstance();
        } else if (PackageNames.hasPassportSdk()) {
            UpgradeInfo loaded;
            try {
                // Calls the passport class's static getInstance by reflection. Any failure,
                // including a missing class or a ClassCastException from an unexpected type, is
                // logged and falls back to DefaultUpgradeInfo.
                loaded = (UpgradeInfo) Class.forName("com.bbk.account.base.passport.AccountPassportInfoImp").getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("AccountManagerProxy", "", e);
                loaded = new DefaultUpgradeInfo();
            }
            this.info = loaded;
        } else {
            Va11yLog.warn("AccountManagerProxy", "You must import AccountSDK3.0 for other brands of phones!!!!");
            this.info = new DefaultUpgradeInfo();
        }
    }

    /**
     * Lazily builds the singleton under a class lock, so the choice made in the constructor holds
     * for the whole process.
     */
    public static UpgradeInfo getInfo() {
        if (instance == null) {
            synchronized (AccountManagerProxy.class) {
                if (instance == null) {
                    instance = new AccountManagerProxy();
                }
            }
        }
        return instance.info;
    }
}
