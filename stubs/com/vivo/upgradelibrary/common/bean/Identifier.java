// Stand-in for com.vivo.upgradelibrary.common.bean.Identifier: the device ids an app gives the upgrade SDK.
package com.vivo.upgradelibrary.common.bean;

public abstract class Identifier {
    public abstract String getOaid();

    public abstract String getVaid();

    public abstract String getAaid();

    public abstract boolean getGaidLimited();
}
