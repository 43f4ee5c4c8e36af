/*
 * Dialog click handler that calls exitVoiceMsg on the VoiceMsgActivity given at construction. It
 * does this whichever button was pressed, since neither the dialog nor the button index is read.
 */
package app.hear.listeners;

import android.content.DialogInterface;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class ActivityFinishClickListener implements DialogInterface.OnClickListener {

    public final VoiceMsgActivity activity;

    public ActivityFinishClickListener(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.exitVoiceMsg();
    }
}
