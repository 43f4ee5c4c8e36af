// Stand-in for com.sp.sdk.protect.SpProtectRecord: one process that the keep-alive SDK protects.
package com.sp.sdk.protect;

public class SpProtectRecord {
    public final String packageName;
    public final String processName;
    public final int uid;
    public final int pid;
    public final int level;
    public final int type;
    public final int duration;
    public final String reason;

    public SpProtectRecord(String packageName, String processName, int uid, int pid, int level, int type,
            int duration, String reason) {
        this.packageName = packageName;
        this.processName = processName;
        this.uid = uid;
        this.pid = pid;
        this.level = level;
        this.type = type;
        this.duration = duration;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "SpProtectRecord{" + packageName + ", " + processName + ", uid=" + uid + ", pid=" + pid + ", level="
                + level + ", type=" + type + ", duration=" + duration + ", reason=" + reason + "}";
    }
}
