package app.hear.dialog;

import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.common.bean.AppUpdateInfo;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;

/**
 * The query a tap on the upgrade row starts: the answer always updates the row, marking it when a
 * newer version exists. The query's configuration stays with the SDK; the answer needs only the
 * row.
 */
public final class UpgradeClickCallback implements OnUpgradeQueryListener {
    private final UpgradeStateListener listener;

    public UpgradeClickCallback(UpgradeStateListener listener, UpgradeConfigure configure) {
        this.listener = listener;
    }

    @Override
    public void onUpgradeQueryResult(AppUpdateInfo info) {
        listener.onUpgradeStateChanged(info.versionName, info.hasNewVersion, true, false);
    }
}
