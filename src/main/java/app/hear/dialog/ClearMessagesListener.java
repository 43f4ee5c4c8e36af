/*
 * Handles the confirm button of the clear-messages dialog: it starts a delete of every row under
 * the hear reply URI, then shows a success toast.
 */
package app.hear.dialog;

import android.content.DialogInterface;

import com.vivo.accessibility.hear.R;

import app.database.HearMessageStore;
import app.util.ToastUtils;

public final class ClearMessagesListener implements DialogInterface.OnClickListener {
    public final HearMessageStore messageStore;

    public ClearMessagesListener(HearMessageStore messageStore) {
        this.messageStore = messageStore;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HearMessageStore messageStore = this.messageStore;
        // With no store, nothing is deleted and no toast is shown.
        if (messageStore == null) {
            return;
        }
        // A null selection and null arguments match every row under the URI. The toast does not
        // wait on or check the result of this call.
        messageStore.deleteAsync(messageStore.context, AppConstants.ModelUris.HEAR_REPLY_URI, null, null, null);
        ToastUtils.showToastById(R.string.hear_settings_msg_clean_success, 0);
    }
}
