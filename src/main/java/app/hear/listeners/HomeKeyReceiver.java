package app.hear.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.util.Va11yLog;

/**
 * BroadcastReceiver for handling home key and recent apps key events.
 * This receiver responds when the user presses the home or recent apps button.
 */
public final class HomeKeyReceiver extends BroadcastReceiver {
    /**
     * Reference to the VoiceMsgActivity instance that this receiver is associated with.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for HomeKeyReceiver.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this receiver.
     */
    public HomeKeyReceiver(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Method to handle broadcast intents received by this receiver.
     *
     * @param context The context in which the receiver is running.
     * @param intent  The intent being received. Expected to be a broadcast of the "CLOSE_SYSTEM_DIALOGS" action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every failure, including a null intent, is caught and logged, so a broadcast never
        // propagates an exception.
        VoiceMsgActivity vmActivity = activity;
        try {
// Extract the reason for the broadcast, which will indicate whether this is a home key or recent apps key press.
            String reason = intent.getStringExtra("reason");
// Check if the intent action matches and the reason indicates a home key or recent apps key press.
            if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, intent.getAction()) &&
                    ("homekey".equals(reason) || "recentapps".equals(reason))) {
// If the session is active, remember that the user left through a system key.
                if (vmActivity.listening) {
                    // Only the homekey and recentapps reasons set this flag, and only while the
                    // session is active. This receiver never clears it.
                    vmActivity.leftBySystemKey = true;
                }
            }
        } catch (Exception e) {
// Log any exceptions that occur during the processing of the broadcast.
            Va11yLog.errorWithThrowable("VoiceMsgActivity", "error is ", e);
        }
    }
}
