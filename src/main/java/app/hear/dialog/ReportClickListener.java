/*
 * Tells NoticeDialogHelper's listener about action 105, then sends a report with the value "2";
 * the listener must already be set.
 */
package app.hear.dialog;

import android.content.DialogInterface;

public final class ReportClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NoticeDialogHelper.listener.onAction(105);
        NoticeDialogHelper.report("A678|10078", "2");
    }
}
