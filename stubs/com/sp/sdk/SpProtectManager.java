// Stand-in for com.sp.sdk.SpProtectManager: the keep-alive SDK's protect list, kept in the process.
package com.sp.sdk;

import com.sp.sdk.protect.SpProtectRecord;

import java.util.ArrayList;
import java.util.List;

public class SpProtectManager {
    private final List<SpProtectRecord> protectedRecords = new ArrayList<>();

    SpProtectManager() {
    }

    /** Adds the records not yet protected; 0 on success. */
    public synchronized int addProtectList(List<SpProtectRecord> records) {
        for (SpProtectRecord record : records) {
            if (!protectedRecords.contains(record)) {
                protectedRecords.add(record);
            }
        }
        return 0;
    }

    public synchronized int removeProtectList(List<SpProtectRecord> records) {
        protectedRecords.removeAll(records);
        return 0;
    }

    public synchronized int removeAllProtect() {
        protectedRecords.clear();
        return 0;
    }
}
