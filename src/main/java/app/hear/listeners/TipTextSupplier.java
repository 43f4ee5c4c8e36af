package app.hear.listeners;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.state.AccessibilityState;
import androidx.appcompat.widget.TaskRunnable;
import io.reactivex.functions.Function;

/**
 * Supplier for generating text hints related to media volume and the current state.
 * It implements the Function interface to provide a text hint based on the current state
 * of the VoiceMsgActivity and system settings.
 */
public final class TipTextSupplier implements Function {
    /**
     * Reference to the VoiceMsgActivity instance associated with this supplier.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for TipTextSupplier.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this supplier.
     */
    public TipTextSupplier(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Generates a text hint based on the current state and volume level.
     *
     * @param data The data object; not used in this method.
     * @return A text hint string based on the current state and volume.
     * @throws Exception If an error occurs during hint generation.
     */
    @Override
    public Object apply(Object data) throws Exception {
        VoiceMsgActivity activity = this.activity;
// If the voice controller exists and is not idle, update the flags and post a task to the UI thread.
        if (activity.voiceController != null && !activity.voiceController.isIdle()) {
            // The flags are set before the UI task is posted, so the task sees them already
            // updated.
            activity.controllerBusy = true;
            activity.speakEnabled = false;
            activity.runOnUiThread(new TaskRunnable(15, this));
        }
// Get the current media stream volume.
        int streamVolume = activity.getAudioController().audioManager.getStreamVolume(3);
// Scale the volume level down when the maximum volume is above 100.
        if (activity.getAudioController().audioManager.getStreamMaxVolume(3) > 100) {
            // Example: with a maximum of 150 and a current volume of 60, the result is 6, which is
            // below 7 and gives the low-volume hint.
            streamVolume /= 10;
        }
// Determine the appropriate hint based on the current state and volume level.
        return AccessibilityState.getInstance().dialing ? activity.getString(R.string.hear_dialing_tts_notify) :
                (!activity.isGuideDisabled() && !activity.guideShown) ? activity.getGuideText() :
                        streamVolume < 7 ? activity.getString(R.string.hear_volume_lower_hint) :
                                "";
    }
}
