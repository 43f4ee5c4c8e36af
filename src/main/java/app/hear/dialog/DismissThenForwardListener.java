/*
 * Dismisses the dialog, then passes the same dialog and button index to the wrapped cancel
 * listener, if one was given.
 */
package app.hear.dialog;

import android.content.DialogInterface;

import hear.ui.helpers.CommonWordCancelListener;

public final class DismissThenForwardListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DismissThenForwardListener(CommonWordCancelListener cancelListener) {
        this.listener = cancelListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissal is requested first, so the wrapped listener always runs after the dialog has
        // been told to close.
        dialogInterface.dismiss();
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener == null) {
            return;
        }
        onClickListener.onClick(dialogInterface, i);
    }
}
