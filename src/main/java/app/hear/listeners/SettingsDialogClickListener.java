/*
 * Positive-button handler for the notes version dialog built in VoiceMsgCallback type 5. It opens
 * the system Settings screen and then dismisses that dialog.
 */
package app.hear.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final VoiceMsgActivity activity;

    public SettingsDialogClickListener(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.settings.SETTINGS");
        // 268435456 is FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the intent.
        intent.setFlags(268435456);
        VoiceMsgActivity voiceMsgActivity = this.activity;
        voiceMsgActivity.startActivity(intent);
        voiceMsgActivity.noteVersionDialog.dismiss();
    }
}
