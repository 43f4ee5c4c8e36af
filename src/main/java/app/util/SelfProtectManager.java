/*
 * Registers the app's own process with a process-protection manager and later removes it. One
 * lazily created instance keeps the record and list between the add and remove calls, so remove
 * depends on an earlier add having set the manager and record. The record is built from the
 * package's own ApplicationInfo: package name, process name and uid.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sp.sdk.SpProtectManager;
import com.sp.sdk.SuperSdk;
import com.sp.sdk.protect.SpProtectRecord;
import com.vivo.accessibility.BaseApplication;

import java.util.ArrayList;

public final class SelfProtectManager {
    public static SelfProtectManager instance;
    public SpProtectRecord protectRecord;
    public SpProtectManager protectManager;
    public final ArrayList<SpProtectRecord> protectList = new ArrayList<>();

    /**
     * Double-checked creation under the class lock, so concurrent first callers get one instance.
     */
    public static SelfProtectManager getInstance() {
        if (instance == null) {
            synchronized (SelfProtectManager.class) {
                if (instance == null) {
                    instance = new SelfProtectManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加自我保护
     */
    public final void addSelfProtect() {
        // Clearing first means repeated calls register a single record instead of piling up
        // copies.
        if (protectList != null) {
            protectList.clear();
        }
        // Fetched again on every add. If it is null, the record is still built but never
        // registered.
        protectManager = SuperSdk.getInstance().getProtectManager();
        String packageName = BaseApplication.appContext.getPackageName();
        PackageManager packageManager = BaseApplication.appContext.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // Looks up its own package. On NameNotFoundException the info stays null, the record
            // becomes null and nothing is registered.
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            Va11yLog.info("SuperUtils", "protect info: " + applicationInfo.packageName);
            protectRecord = new SpProtectRecord(applicationInfo.packageName, applicationInfo.processName, applicationInfo.uid, 0,
                    2, -1, -1, null);
            Va11yLog.info("SuperUtils", "protect record: " + protectRecord.toString());
        } else {
            protectRecord = null;
        }

        if (protectRecord != null) {
            protectList.add(protectRecord);
            if (protectManager != null) {
                int ret = protectManager.addProtectList(protectList);
                Va11yLog.info("SuperUtils", "ret is " + ret);
            }
        }
    }

    /**
     * 移除自我保护
     */
    public final void removeSelfProtect() {
        // Takes the stored record out of the list, then passes the list to removeProtectList and
        // also clears all protection. If add never set the manager, only the list removal happens.
        protectList.remove(protectRecord);
        if (protectManager != null) {
            protectManager.removeProtectList(protectList);
            protectManager.removeAllProtect();
        }
    }
}
