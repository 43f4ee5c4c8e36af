// Stand-in for com.vivo.vcode.bean.ModuleInfo: a module that reports analytics events.
package com.vivo.vcode.bean;

public class ModuleInfo {
    public final String moduleId;
    public final String versionCode;
    public final String versionName;
    public final String channel;
    public final int identifierType;

    public ModuleInfo(String moduleId, String versionCode, String versionName, String channel, int identifierType) {
        this.moduleId = moduleId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.channel = channel;
        this.identifierType = identifierType;
    }
}
