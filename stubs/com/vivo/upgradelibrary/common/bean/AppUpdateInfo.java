// Stand-in for the upgrade SDK's answer to a query: the newest version the server knows.
package com.vivo.upgradelibrary.common.bean;

public class AppUpdateInfo {
    public boolean hasNewVersion;
    public String versionName;
    public long versionCode;
}
