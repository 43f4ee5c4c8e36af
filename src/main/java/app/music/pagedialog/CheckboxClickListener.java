/*
 * Adapts a dialog button press for a DialogClickListener, which receives a code taken from the
 * dialog's checkbox state instead of the pressed button's index.
 */
package app.music.pagedialog;

import android.content.DialogInterface;

import com.torviria.widget.dialog.CustomDialogBuilder;

import app.model.DialogClickListener;

public final class CheckboxClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final CustomDialogBuilder dialog;

    public CheckboxClickListener(DialogClickListener listener, CustomDialogBuilder dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A null listener turns the press into a no-op; otherwise the builder's checkbox must
        // exist, since it is read on every press.
        if (listener != null) {
            // reports 101 when the dialog's checkbox is ticked, 102 otherwise
            listener.onClick(dialogInterface, dialog.getCheckBox().isChecked() ? 101 : 102);
        }
    }
}
