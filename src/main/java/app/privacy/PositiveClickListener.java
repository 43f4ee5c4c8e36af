/*
 * Button handler that PrivacyDialog attaches to its positive button. It forwards the click to the
 * callback's onPositive and skips the call when no callback was given.
 */
package app.privacy;

import android.content.DialogInterface;

public class PositiveClickListener implements DialogInterface.OnClickListener {

    public final PrivacyDialog dialog;

    public PositiveClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialog.callback != null) {
            dialog.callback.onPositive();
            dialog.callback.getClass();
        }
    }
}
