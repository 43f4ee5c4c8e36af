/*
 * Static checks only; the private constructor prevents instances. Each answer comes from
 * elsewhere: the given context's package name, or the device and SDK checks in PackageNames.
 */
package env;

import android.content.Context;

import support.PackageNames;

/**
 * What the account layer needs to know about the device it runs on.
 */
public final class AccountEnv {
    private AccountEnv() {
    }

    /** The calling app, as the account app's command service names it: its package. */
    public static String getAppInfo(Context context) {
        // A null context returns null instead of throwing.
        return context == null ? null : context.getPackageName();
    }

    /** A vivo phone carries the account app as part of the system. */
    public static boolean isSystemAccount() {
        return PackageNames.isVivoPhone();
    }

    /** Other phones sign in through the passport SDK when the app carries it. */
    public static boolean isPassportSupported() {
        return PackageNames.hasPassportSdk();
    }
}
