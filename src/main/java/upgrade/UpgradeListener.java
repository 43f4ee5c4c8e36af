/*
 * Logs the result of an upgrade query, that is, the newest version's name and code and whether it
 * is new, and does nothing else.
 */
package upgrade;

import com.vivo.upgradelibrary.common.bean.AppUpdateInfo;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;

import app.util.Va11yLog;

/**
 * The upgrade SDK's default listener, given at start: queries without a listener of their own
 * report here.
 */
public final class UpgradeListener implements OnUpgradeQueryListener {
    @Override
    public void onUpgradeQueryResult(AppUpdateInfo info) {
        Va11yLog.info("UpgradeListener", "newest " + info.versionName + " (" + info.versionCode + "), new: " + info.hasNewVersion);
    }
}
