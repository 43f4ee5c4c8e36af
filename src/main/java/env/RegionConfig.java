/*
 * Holds one region answer per process, read from the account info on the first getInstance call
 * and not read again afterwards.
 */
package env;

import android.text.TextUtils;

import app.account3.AccountInfoImpl;

/**
 * The signed-in account's region: accounts outside the mainland are served by the oversea
 * account service.
 */
public final class RegionConfig {
    public static volatile RegionConfig instance;
    public final boolean isOversea;

    public RegionConfig(String regionCode) {
        // A null or empty code counts as mainland, and any code other than CN in any letter case
        // is oversea. For example, "cn" gives false and "US" gives true.
        this.isOversea = !TextUtils.isEmpty(regionCode) && !"CN".equalsIgnoreCase(regionCode);
    }

    public static RegionConfig getInstance() {
        // Double-checked locking on the volatile field builds the instance only once, even when
        // threads race.
        if (instance == null) {
            synchronized (RegionConfig.class) {
                if (instance == null) {
                    instance = new RegionConfig(AccountInfoImpl.getRegionCode());
                }
            }
        }
        return instance;
    }
}
