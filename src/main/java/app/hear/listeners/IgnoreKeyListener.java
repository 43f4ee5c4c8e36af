/*
 * Dialog key listener that returns false for every key, so nothing is consumed and the dialog
 * handles keys itself.
 */
package app.hear.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class IgnoreKeyListener implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return false;
    }
}
