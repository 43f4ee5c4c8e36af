/*
 * Cancel listener that PrivacyDialog registers on its inner dialog; on cancel it only reads that
 * dialog's callback field.
 */
package app.privacy;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final PrivacyDialog dialog;

    public DialogCancelListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        PrivacyDialogCallback callback = dialog.callback;
    }
}
