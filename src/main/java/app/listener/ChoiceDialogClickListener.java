/*
 * Dialog click listener whose behavior is fixed by the mode given at construction: modes 0 to 3
 * ignore clicks, and any other mode dismisses the dialog.
 */
package app.listener;

import android.content.DialogInterface;

public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public ChoiceDialogClickListener(int mode) {
        this.mode = mode;
    }
    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Clicks in these modes leave the dialog as it is.
                break;
            default:
                di.dismiss();
        }
    }
}
