/*
 * Dialog click handler whose action is fixed by a type code: 0 accepts the agreement, 1 finishes
 * the activity, and any other type opens the system app-details settings page for this package.
 * The pressed button index is not read.
 */
package app.hear.listeners;

import com.vivo.accessibility.lib.view.VSwipeRefreshLayout;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import common.CollectionUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final VoiceMsgActivity activity;

    public DialogClickListener(VoiceMsgActivity voiceMsgActivity, int i) {
        this.type = i;
        this.activity = voiceMsgActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        switch (this.type) {
            case 0:
                // The agreement is recorded before messages load and post-agreement setup runs.
                // Listening starts only if the activity is not paused at this moment.
                CollectionUtils.markAgreed();
                voiceMsgActivity.agreed = Boolean.TRUE;
                voiceMsgActivity.loadMessages((VSwipeRefreshLayout) null);
                voiceMsgActivity.initAfterAgreement();
                if (!voiceMsgActivity.paused) {
                    voiceMsgActivity.startListening();
                    break;
                }
                break;
            case 1:
                voiceMsgActivity.finish();
                break;
            default:
                // freeformSupported is the flag that VoiceMsgCallback type 10 stores on the
                // activity.
                boolean freeform = voiceMsgActivity.freeformSupported;
                Intent intent = new Intent();
                String action = intent.getAction();
                if (TextUtils.isEmpty(action) || !"android.settings.APPLICATION_DETAILS_SETTINGS".equals(action)) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                }
                // In freeform, FLAG_ACTIVITY_SINGLE_TOP is used. Otherwise NEW_TASK | CLEAR_TASK
                // starts Settings in a fresh task.
                if (freeform) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                // The package: URI built from the activity's package name selects which app's
                // details page Settings shows.
                intent.setData(Uri.fromParts("package", voiceMsgActivity.getPackageName(), null));
                voiceMsgActivity.startActivity(intent);
                break;
        }
    }
}
