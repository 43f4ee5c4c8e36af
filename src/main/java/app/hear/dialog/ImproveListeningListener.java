/*
 * Stores true under sp_improve_listening for whichever button it is attached to; it neither
 * dismisses the dialog nor uploads the state.
 */
package app.hear.dialog;

import android.content.DialogInterface;

import app.util.SharedPrefsUtils;

public final class ImproveListeningListener implements DialogInterface.OnClickListener {

    public ImproveListeningListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPrefsUtils.putPreference(Boolean.TRUE, "sp_improve_listening");
    }
}
