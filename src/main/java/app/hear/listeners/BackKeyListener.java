/*
 * Dialog key listener that, on the back key, closes or leaves the activity it was built with,
 * picked by a type code. Types 0 and 1 finish a VoiceMsgActivity, type 2 calls its exitVoiceMsg,
 * and any other type finishes an AccessibilitySettingsActivity. Every branch returns false, so the
 * key is never consumed and the dialog's own key handling still runs after it.
 */
package app.hear.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final int type;
    /**
     * Must be a VoiceMsgActivity for types 0 to 2 and an AccessibilitySettingsActivity for any
     * other type, or the cast in onKey throws ClassCastException.
     */
    public final Activity activity;

    public BackKeyListener(Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        boolean handled;
        switch (this.type) {
            case 0:
                VoiceMsgActivity voiceMsgActivity2 = (VoiceMsgActivity) this.activity;
                // The action is not checked, so both key down and key up
                // reach this.
                if (i == KeyEvent.KEYCODE_BACK) {
                    voiceMsgActivity2.finish();
                }
                handled = false;
                break;
            case 1:
                VoiceMsgActivity voiceMsgActivity3 = (VoiceMsgActivity) this.activity;
                if (i == KeyEvent.KEYCODE_BACK) {
                    voiceMsgActivity3.finish();
                }
                handled = false;
                break;
            case 2:
                VoiceMsgActivity voiceMsgActivity4 = (VoiceMsgActivity) this.activity;
                if (i == KeyEvent.KEYCODE_BACK) {
                    voiceMsgActivity4.exitVoiceMsg();
                }
                handled = false;
                break;
            default:
                Activity accessibilitySettingsActivity = (AccessibilitySettingsActivity) this.activity;
                if (i == KeyEvent.KEYCODE_BACK) {
                    accessibilitySettingsActivity.finish();
                }
                handled = false;
                break;
        }
        return handled;
    }
}
