/*
 * Serves as the negative button of createDeleteDialog. It dismisses the dialog, then hands the
 * same click to the wrapped dismiss listener.
 */
package app.hear.dialog;

import android.content.DialogInterface;

import hear.ui.helpers.CommonWordDismissListener;

public final class DismissThenNotifyListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DismissThenNotifyListener(CommonWordDismissListener dismissListener) {
        this.listener = dismissListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        DialogInterface.OnClickListener onClickListener = this.listener;
        // A null listener still gets the dismissal; only the notification is skipped.
        if (onClickListener == null) {
            return;
        }
        onClickListener.onClick(dialogInterface, i);
    }
}
