/*
 * Wires up the account library once. The constructor stores the application context in
 * CollectionUtils and PreferenceProvider, initialises the identifier supplier at most once, logs
 * the library and app versions, and only then sets initialized. A null context skips all of this
 * and leaves initialized false.
 */
package app.account3;

import app.util.Va11yLog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicBoolean;

import common.CollectionUtils;
import identifier.IdentifierHolder;
import supplier.IdentifierSupplier;
import support.AccountProvider;
import support.PackageNames;
import support.PreferenceProvider;

public final class AccountSdkInitializer {
    public static volatile AccountSdkInitializer instance;
    public final AtomicBoolean initialized;

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument, even when it is a different or null context.
     */
    @Deprecated
    public static AccountSdkInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountSdkInitializer.class) {
                if (instance == null) {
                    instance = new AccountSdkInitializer(context);
                }
            }
        }
        return instance;
    }

    public AccountSdkInitializer(Context context) {
        AtomicBoolean init = new AtomicBoolean();
        initialized = init;
        if (context != null) {
            Context appContext = context.getApplicationContext();
            // A non-null context without an application context is treated as fatal rather than
            // skipped.
            if (appContext == null) {
                throw new RuntimeException("AccountBaseLib init failed because context null !!!");
            }

            // The first initializer wins: an app context that is already set is kept. The
            // PreferenceProvider context below, by contrast, is overwritten on every construction.
            if (CollectionUtils.appContext == null) {
                CollectionUtils.appContext = appContext.getApplicationContext();
            }

            PreferenceProvider pref = PreferenceProvider.getInstance();
            pref.context = appContext.getApplicationContext();

            IdentifierHolder holder = IdentifierHolder.getInstance();
            // Locking the holder makes supplier init run at most once across threads. inited is
            // set even when skipInit suppresses the init, so the init is never retried later.
            synchronized (holder) {
                if (!holder.inited) {
                    if (!AccountProvider.getInstance().skipInit) {
                        IdentifierSupplier supplier = holder.sdkConfig;
                        if (supplier != null) {
                            supplier.init(appContext);
                        }
                    }
                    holder.inited = true;
                }
            }
            CollectionUtils.flag = false;
            StringBuilder sb = new StringBuilder();
            sb.append("BBKAccountSDK Version: 2.0.5.1\t BBKAccountAPK version: ").append(PackageNames.getAccountVersion())
            .append(",packageName: ").append(appContext.getPackageName()).append(", AppVersion: ");
            String v;
            PackageManager pm = appContext.getPackageManager();
            // If the version lookup fails, it is only logged, and the version line shows null.
            try {
                PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
                v = pi.versionName;
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("Utils", "", e);
                v = null;
            }
            Va11yLog.info("BBKAccountManager", sb.append(v).toString());
            // Set last, so a true value means every step above has completed.
            initialized.set(true);
        }
    }

    /**
     * Leaves initialized false and touches no shared state.
     */
    public AccountSdkInitializer() {
        initialized = new AtomicBoolean();
    }
}
