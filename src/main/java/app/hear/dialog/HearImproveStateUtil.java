/*
 * Sends the improve-listening flag to the speech service. The call is skipped when permission is
 * missing or when the state cached in sp_server_improve_state already matches. The cache is
 * written only from the success callback, so a failed upload leaves it unchanged and the next call
 * tries again.
 */
package app.hear.dialog;

import common.CollectionUtils;
import calvivo.SpeechNetUtil;
import app.util.IdentifierUtil;
import app.util.SharedPrefsUtils;
import app.util.Va11yLog;

/**
 * 优化听力状态工具类，负责让判断应该上传的状态（即和服务端是否同步），并与服务端同步优化听力状态
 */
public final class HearImproveStateUtil {

    public static void uploadImproveState(final boolean improve) {
        if (!CollectionUtils.hasPermission()) {
            Va11yLog.error("HearImproveStateUtil", "not grant permission");
            return;
        }
        // A missing preference reads as false, so a first call with improve set to false sends
        // nothing.
        boolean lastUploadResult = (boolean) SharedPrefsUtils.getPreference(Boolean.FALSE, "sp_server_improve_state");
        if (lastUploadResult == improve) {
            Va11yLog.debug("HearImproveStateUtil", "same state,no need to update");
            return;
        }
        SpeechNetUtil.SpeechCallback callBack = new SpeechNetUtil.SpeechCallback() {
            @Override
            public final void onFailed(int i, String error) {
                Va11yLog.error("HearImproveStateUtil", "upload fail " + i + ",reason is " + error);
            }

            @Override
            public final void onSuccess() {
                Va11yLog.debug("HearImproveStateUtil", "upload success ");
                // Recording the state only on success is what keeps the same-state check above in
                // step with the server.
                SharedPrefsUtils.putPreference(improve, "sp_server_improve_state");
            }
        };
        // The flag goes out with two fixed strings and the value of IdentifierUtil.getVaid(), and
        // the outcome comes back through callBack.
        SpeechNetUtil.allowUserData(improve, "APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER", IdentifierUtil.getVaid(), callBack);
    }
}
