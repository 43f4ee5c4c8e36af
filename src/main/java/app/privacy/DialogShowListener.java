/*
 * Show listener that PrivacyDialog hands to its dialog builder; on show it only reads the dialog's
 * callback field.
 */
package app.privacy;

import android.content.DialogInterface;

public class DialogShowListener implements DialogInterface.OnShowListener {

    public final PrivacyDialog dialog;

    public DialogShowListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        PrivacyDialogCallback callback = dialog.callback;
    }
}
