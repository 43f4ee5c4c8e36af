/*
 * Dismisses the dialog and reruns the upgrade check with UpgradeHelper's static context, handler
 * and callback when all three are set; the event is reported in every case.
 */
package app.hear.dialog;

import android.content.DialogInterface;

public final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface di, int which) {
        di.dismiss();

        if (UpgradeHelper.context != null && UpgradeHelper.handler != null && UpgradeHelper.callback != null) {
            UpgradeHelper.checkUpgrade(UpgradeHelper.context, UpgradeHelper.handler, UpgradeHelper.callback);
        }
        UpgradeHelper.reportEvent("A678|10078", "1");

    }
}
