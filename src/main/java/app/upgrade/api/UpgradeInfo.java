/*
 * Describes an available app upgrade: its display text, package, download URL, whether it is
 * forced, and how to start it.
 */
package app.upgrade.api;

import app.util.AccountUtil.ActivityWrapper;

public interface UpgradeInfo {

    String getTitle();

    String getContent();

    void startUpgrade(String appName, String newVersionName, String newAppVersion, ActivityWrapper activityRef);

    boolean isForceUpdate();

    String getPackageName();

    String getDownloadUrl();
}
