package app.hear.dialog;

import com.vivo.upgradelibrary.common.bean.AppUpdateInfo;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;

/**
 * The quiet query a settings screen makes when it opens: the row shows the plain version, or the
 * new-version text and marker when the server knows a newer one.
 */
public final class UpgradeQueryCallback implements OnUpgradeQueryListener {
    private final UpgradeStateListener listener;

    public UpgradeQueryCallback(UpgradeStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpgradeQueryResult(AppUpdateInfo info) {
        listener.onUpgradeStateChanged(info.versionName, info.hasNewVersion, true, !info.hasNewVersion);
    }
}
