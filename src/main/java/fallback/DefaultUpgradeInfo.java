/*
 * Every getter returns an empty string or false, and startUpgrade does nothing. Callers therefore
 * see an offer with no title, content, package or download link, and never a forced update.
 */
package fallback;

import app.upgrade.api.UpgradeInfo;
import app.util.AccountUtil.ActivityWrapper;

/** The account app's upgrade offer where no account SDK is available: there is none. */
public final class DefaultUpgradeInfo implements UpgradeInfo {
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public void startUpgrade(String appName, String newVersionName, String newAppVersion, ActivityWrapper activityRef) {
    }

    @Override
    public boolean isForceUpdate() {
        return false;
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public String getDownloadUrl() {
        return "";
    }
}
