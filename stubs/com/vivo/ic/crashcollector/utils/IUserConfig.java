// Stand-in for com.vivo.ic.crashcollector.utils.IUserConfig: whether the user lets crash reports use the network.
package com.vivo.ic.crashcollector.utils;

public interface IUserConfig {
    boolean isUserAllowAccessNet();
}
