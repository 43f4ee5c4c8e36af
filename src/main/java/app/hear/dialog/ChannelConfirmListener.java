/*
 * Handles the confirm button of a shortcut prompt. It requests a pinned shortcut, reports the
 * choice, may turn off later prompts, and finishes the hosting activity. The builder is kept so
 * its checkbox is read at click time. The activity is held only through a weak reference, so it
 * may already be gone when the click arrives.
 */
package app.hear.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.torviria.widget.dialog.BaseDialogBuilder;

import common.CollectionUtils;
import report.ReportManager;
import app.util.SharedPrefsUtils;
import app.util.Va11yLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ChannelConfirmListener implements DialogInterface.OnClickListener {
    public final BaseDialogBuilder dialogBuilder;
    public final WeakReference activityRef;

    public ChannelConfirmListener(BaseDialogBuilder builder, WeakReference weakReference) {
        this.dialogBuilder = builder;
        this.activityRef = weakReference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // An exception in any step is logged and swallowed, and every step after it is skipped.
        try {
            ShortcutHelper.addShortcut();
            HashMap map = new HashMap();
            map.put("channel", "1");
            ReportManager.getInstance().report("A678|1|9|10", map, CollectionUtils.isNormalMode());
            // A ticked checkbox stores false under sp_short_cut_notify; an unticked one leaves the
            // stored value as it was.
            if (this.dialogBuilder.getCheckBox().isChecked()) {
                SharedPrefsUtils.commitBooleanPreference(Boolean.FALSE, "sp_short_cut_notify");
            }
            // The reference is cleared once the activity has been collected, so it must be checked
            // for null before finishing.
            Activity activity = (Activity) this.activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("DialogUtils", "error is ", e);
        }
    }
}
