/*
 * Dismisses the dialog whose button was clicked and ignores which button it was; the
 * clear-messages dialog uses it as its negative button.
 */
package app.hear.dialog;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
