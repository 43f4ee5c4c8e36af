// Stand-in for the upgrade SDK's query listener: told the newest version the server knows.
package com.vivo.upgradelibrary.common.interfaces;

import com.vivo.upgradelibrary.common.bean.AppUpdateInfo;

public interface OnUpgradeQueryListener {
    void onUpgradeQueryResult(AppUpdateInfo info);
}
