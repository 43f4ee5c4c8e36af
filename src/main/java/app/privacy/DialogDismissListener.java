/*
 * Dismiss listener that PrivacyDialog registers on its inner dialog; on dismiss it only reads that
 * dialog's callback field.
 */
package app.privacy;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final PrivacyDialog dialog;

    public DialogDismissListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PrivacyDialogCallback callback = dialog.callback;
    }
}
