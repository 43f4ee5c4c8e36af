/*
 * Dialog click listener that dismisses the dialog for any button clicked.
 */
package app.hear.dialog;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface di, int which) {
        di.dismiss();
    }
}
