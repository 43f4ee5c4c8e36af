/*
 * Each query result goes to the listener with show true and useNormalName false, which marks the
 * query as started by a tap. The version name and hasNewVersion pass through unchanged. info must
 * be non-null, or reading its fields throws NullPointerException.
 */
package app.hear.dialog;

import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.common.bean.AppUpdateInfo;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;

/**
 * Answer of the query that a tap on the version row starts: the row shows whether a newer version
 * exists.
 */
public final class UpgradeClickCallback implements OnUpgradeQueryListener {
    public final UpgradeStateListener listener;
    public final UpgradeConfigure configure;

    public UpgradeClickCallback(UpgradeStateListener listener, UpgradeConfigure configure) {
        this.listener = listener;
        this.configure = configure;
    }

    @Override
    public void onUpgradeQueryResult(AppUpdateInfo info) {
        listener.onUpgradeStateChanged(info.versionName, info.hasNewVersion, true, false);
    }
}
