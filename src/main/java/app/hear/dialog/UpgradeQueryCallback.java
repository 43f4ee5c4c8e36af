/*
 * Forwards each result the same way as UpgradeClickCallback, except that useNormalName is true,
 * which marks a query that ran on its own. show is always true, because a result has arrived.
 */
package app.hear.dialog;

import com.vivo.upgradelibrary.common.bean.AppUpdateInfo;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;

/**
 * Answer of a background upgrade query: the row shows the version, plainly.
 */
public final class UpgradeQueryCallback implements OnUpgradeQueryListener {
    public final UpgradeStateListener listener;

    public UpgradeQueryCallback(UpgradeStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpgradeQueryResult(AppUpdateInfo info) {
        listener.onUpgradeStateChanged(info.versionName, info.hasNewVersion, true, true);
    }
}
