/*
 * Key listener that PrivacyDialog registers on its inner dialog; it reads the callback field and
 * never consumes a key.
 */
package app.privacy;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final PrivacyDialog privacyDialog;

    public DialogKeyListener(PrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        PrivacyDialogCallback callback = privacyDialog.callback;

        // Returning false leaves every key event to the dialog's normal handling.
        return false;
    }
}
