/*
 * Button handler that PrivacyDialog attaches to its negative button. It forwards the click to the
 * callback's onNegative and skips the call when no callback was given.
 */
package app.privacy;

import android.content.DialogInterface;

public class NegativeClickListener implements DialogInterface.OnClickListener {

    public final PrivacyDialog dialog;

    public NegativeClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialog.callback != null) {
            dialog.callback.onNegative();
            dialog.callback.getClass();
        }
    }
}
