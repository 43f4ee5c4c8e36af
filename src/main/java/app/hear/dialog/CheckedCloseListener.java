/*
 * Handles the close button of the same shortcut prompt. It dismisses the dialog, then runs the
 * confirm handler's checkbox and finish steps, but requests no shortcut and sends no report.
 */
package app.hear.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.torviria.widget.dialog.BaseDialogBuilder;

import app.util.SharedPrefsUtils;
import app.util.Va11yLog;

import java.lang.ref.WeakReference;

public final class CheckedCloseListener implements DialogInterface.OnClickListener {
    public final BaseDialogBuilder dialogBuilder;
    public final WeakReference activityRef;

    public CheckedCloseListener(BaseDialogBuilder builder, WeakReference weakReference) {
        this.dialogBuilder = builder;
        this.activityRef = weakReference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissal happens outside the try, so the dialog closes even if reading the checkbox or
        // finishing the activity throws.
        dialogInterface.dismiss();
        try {
            if (this.dialogBuilder.getCheckBox().isChecked()) {
                SharedPrefsUtils.commitBooleanPreference(Boolean.FALSE, "sp_short_cut_notify");
            }
            Activity activity = (Activity) this.activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("DialogUtils", "error is ", e);
        }
    }
}
