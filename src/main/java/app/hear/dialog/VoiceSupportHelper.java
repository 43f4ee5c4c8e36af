/*
 * show builds the dialog on the given context and displays it. The positive button posts the
 * download onto handler, so AisManager.download starts on that handler's thread. The reported
 * status then maps 0 to RESULT_OFFLINE and any other value to RESULT_ONLINE. The negative button
 * answers RESULT_ONLINE at once. Dismissing with back or an outside tap calls neither button, so
 * the callback may never run.
 */
package app.hear.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.vivo.accessibility.hear.R;

import ais.AisManager;

/**
 * Offers the download of the offline speech model when it is missing. The answer goes to the
 * callback: 103 when the model is there afterwards, 102 when offline speech stays off.
 */
public final class VoiceSupportHelper {
    public static final int RESULT_ONLINE = 102;
    public static final int RESULT_OFFLINE = 103;

    public interface Callback {
        void onResult(int result);
    }

    public static void show(Context context, Handler handler, Callback callback) {
        // Example: a download status of 0 gives 103, and a status of -1 gives 102.
        new AlertDialog.Builder(context)
                .setTitle(R.string.hear_settings_offline_mode)
                .setMessage(R.string.hear_offline_model_missing)
                .setPositiveButton(R.string.hear_offline_model_download, (dialog, which) -> handler.post(() ->
                        AisManager.getInstance().download(status -> callback.onResult(status == 0 ? RESULT_OFFLINE : RESULT_ONLINE))))
                .setNegativeButton(R.string.hear_dialog_btn_negative, (dialog, which) -> callback.onResult(RESULT_ONLINE))
                .show();
    }
}
