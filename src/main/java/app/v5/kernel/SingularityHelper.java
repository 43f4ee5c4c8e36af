/*
 * Reads and caches, in static fields, the package info and application meta-data of the package
 * whose name is hard-coded here. It uses them to report that package's core version and to launch
 * its main activity. Each method does nothing, or returns null or -1, when the shared SDK context
 * is not set.
 */
package app.v5.kernel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import common.CollectionUtils;

public final class SingularityHelper {

    public static Bundle metaData;

    public static PackageInfo packageInfo;

    public static Bundle getMetaData() {
        Context context = SdkGlobal.context;
        if (context == null) {
            return null;
        }
        // A failed lookup leaves the field null, so the next call tries again, while a successful
        // result is reused on later calls.
        if(metaData == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.singularity", PackageManager.GET_META_DATA);
                metaData = applicationInfo.metaData;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return metaData;
    }

    public static PackageInfo getPackageInfo(){
        Context context = SdkGlobal.context;
        if (context == null) {
            CollectionUtils.logWarn("V5Apk", "sdk global context is null!");
            return null;
        }
        if (packageInfo != null) {
            return packageInfo;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.vivo.singularity", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获取内核版本号
     */
    public static long getCoreVersion() {
        if (SdkGlobal.context == null) {
            return -1;
        }
        Bundle bundle = getMetaData();
        if (bundle != null) {
            // The value may be stored as an int or a long, and Bundle.getInt returns the default
            // when the key holds a long. So -1 here triggers a second read: a long 42 yields -1
            // and then 42.
            int v5ver = bundle.getInt("coreVer", -1);
            if (v5ver == -1) {
                return bundle.getLong("coreVer", -1);
            } else {
                return v5ver;
            }
        }
        return -1;
    }

    public static void launchSingularityApp() {
        if (SdkGlobal.context == null) return;
        try {
            Intent launchIntent = new Intent();
            ComponentName componentName = new ComponentName("com.vivo.singularity", "com.vivo.singularity.MainActivity");
            launchIntent.setComponent(componentName);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager mPackageManager = SdkGlobal.context.getPackageManager();
            // Resolving first avoids starting an activity that does not exist. NEW_TASK is needed
            // to start an activity from a non-Activity context.
            if (mPackageManager.resolveActivity(launchIntent, 0) != null) {
                SdkGlobal.context.startActivity(launchIntent);
                PackageInfo nameInfo = getPackageInfo();
                String versionName = nameInfo != null ? nameInfo.versionName : "";
                // This second call is served from the cached field; with no info, the name logs as
                // empty and the code as 0.
                PackageInfo codeInfo = getPackageInfo();
                CollectionUtils.log("V5Apk", "start app local version code:" + versionName + ":" + (codeInfo != null ? codeInfo.versionCode : 0));
            } else {
                CollectionUtils.log("V5Apk", " v5apk not exists!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
