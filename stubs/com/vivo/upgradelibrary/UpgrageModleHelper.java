// Stand-in for com.vivo.upgradelibrary.UpgrageModleHelper, the app-upgrade SDK. The upgrade server
// here knows no version newer than the installed one: every query answers, on the main thread,
// with the installed version name and code and hasNewVersion false, to the query's listener or,
// without one, to the listener given to initialize. A back installer is not kept, since there is
// never anything to install.
package com.vivo.upgradelibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.vivo.upgradelibrary.common.bean.AppUpdateInfo;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;

public final class UpgrageModleHelper {
    private static final UpgrageModleHelper INSTANCE = new UpgrageModleHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private OnUpgradeQueryListener defaultListener;

    public static UpgrageModleHelper getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, OnUpgradeQueryListener listener) {
        this.context = context.getApplicationContext();
        this.defaultListener = listener;
    }

    public boolean isInited() {
        return context != null;
    }

    public void registerBackInstaller(Object installer) {
    }

    public void doQueryProgress(UpgradeConfigure configure, OnUpgradeQueryListener listener,
            OnExitApplicationCallback exitCallback) {
        final OnUpgradeQueryListener target = listener != null ? listener : defaultListener;
        if (context == null || target == null) {
            return;
        }
        final AppUpdateInfo info = new AppUpdateInfo();
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.versionName = installed.versionName;
            info.versionCode = installed.getLongVersionCode();
        } catch (Exception e) {
            info.versionName = "";
        }
        handler.post(() -> target.onUpgradeQueryResult(info));
    }

    public void doStopQuery() {
        handler.removeCallbacksAndMessages(null);
    }
}
