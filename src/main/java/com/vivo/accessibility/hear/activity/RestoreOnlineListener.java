/*
 * Callback from VoiceSupportHelper. On result 105, it stores false under the sp_voice_offline
 * preference and shows the restore-online toast; every other result is ignored.
 */
package com.vivo.accessibility.hear.activity;

import com.vivo.accessibility.hear.R;

import app.util.ToastUtils;
import app.util.SharedPrefsUtils;
import app.util.Va11yLog;

import app.hear.dialog.VoiceSupportHelper;

public final class RestoreOnlineListener implements VoiceSupportHelper.Callback {
    @Override
    public void onResult(int result) {
        // 105表示恢复在线
        if(result == 105) {
            Va11yLog.info("VoiceMsgActivity", "RESTORE ONLINE!");
            SharedPrefsUtils.putPreference(false, "sp_voice_offline");
            ToastUtils.showToastById(R.string.hear_restore_online_toast, 1);
        }
    }
}
