/*
 * Picks which UpgradeListenerRegistry handles login presentation. It uses the shared
 * AccountLoginPresenter when PackageNames.isVivoPhone is true, and a passport presenter loaded by
 * reflection when hasPassportSdk is true. In every other case, or when the reflection fails, it
 * uses DefaultUpgradeListenerRegistry.
 */
package app.account3;

import app.util.Va11yLog;
import account.AccountLoginPresenter;
import fallback.DefaultUpgradeListenerRegistry;
import support.PackageNames;
import app.upgrade.api.UpgradeListenerRegistry;

public final class LoginProxy {
    public static volatile LoginProxy instance;
    public final UpgradeListenerRegistry presenter;

    public LoginProxy() {
        if (PackageNames.isVivoPhone()) {
            Va11yLog.info("AccountLoginProxy", "isVivoPhone");
            // Creates the presenter with a double-checked lock, so every LoginProxy on these
            // phones shares the same instance.
            if (AccountLoginPresenter.instance == null) {
                synchronized (AccountLoginPresenter.class) {
                    if (AccountLoginPresenter.instance == null) {
                        AccountLoginPresenter.instance = new AccountLoginPresenter();
                    }
                }
            }
            this.presenter = AccountLoginPresenter.instance;
        } else if (PackageNames.hasPassportSdk()) {
            Va11yLog.info("AccountLoginProxy", "not VivoPhone import SDK");
            UpgradeListenerRegistry loaded;
            try {
                // Any reflective failure, including a ClassCastException from an unexpected type,
                // is logged and replaced with the default registry.
                loaded = (UpgradeListenerRegistry) Class.forName("com.bbk.account.base.passport.AccountPassportLoginPresenter").getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("AccountLoginProxy", "", e);
                loaded = new DefaultUpgradeListenerRegistry();
            }
            this.presenter = loaded;
        } else {
            Va11yLog.warn("AccountLoginProxy", "You must import AccountSDK3.0 for other brands of phones!!!!");
            this.presenter = new DefaultUpgradeListenerRegistry();
        }
    }
}
