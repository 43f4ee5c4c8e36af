// Stand-in for com.vivo.ic.crashcollector.utils.Identifer: the device ids a crash report carries.
package com.vivo.ic.crashcollector.utils;

public interface Identifer {
    String getImei();

    String getSn();

    String getGuid();

    String getVaid();
}
