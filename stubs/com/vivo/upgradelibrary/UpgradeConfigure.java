// Stand-in for com.vivo.upgradelibrary.UpgradeConfigure: the flags of an upgrade query.
package com.vivo.upgradelibrary;

public final class UpgradeConfigure {
    private final int flags;

    private UpgradeConfigure(int flags) {
        this.flags = flags;
    }

    public static UpgradeConfigure getConfigure(int flags) {
        return new UpgradeConfigure(flags);
    }
}
