/*
 * Stops speech recognition when the activity loses audio focus, including transient and duckable
 * losses, and records the loss in hasAudioFocus.
 */
package app.hear.listeners;

import android.media.AudioManager;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class VoiceMsgFocusListener implements AudioManager.OnAudioFocusChangeListener
{
    public final VoiceMsgActivity activity;

    public VoiceMsgFocusListener(VoiceMsgActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        // Any loss of focus stops recognition; focus gains are ignored here.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        {
            activity.hasAudioFocus = false;
            // Recognition stops with reason code "6", the code this listener passes for every
            // focus loss.
            activity.stopRecognize("6");
        }
    }
}
