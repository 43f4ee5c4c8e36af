/*
 * One instance, built when the class loads: overseas and brand are read then and never change,
 * while getRegion reads the default locale on each call, following locale changes.
 */
package support;

import android.os.Build;

import java.util.Locale;

import common.CollectionUtils;

/** What the account code needs to know of this device: its market, brand and region. */
public final class AccountProvider {
    private static final AccountProvider INSTANCE = new AccountProvider();

    public final boolean overseas = CollectionUtils.isOverseas();
    public final String brand = Build.BRAND;
    /** Device identifiers may not be read (none are, then). */
    public boolean disabled;
    /** The identifier SDK is left uninitialised. */
    public boolean skipInit;

    public static AccountProvider getInstance() {
        return INSTANCE;
    }

    public String getRegion() {
        return Locale.getDefault().getCountry();
    }
}
