package app.hear.listeners;

import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * Click listener for the voice message button in the VoiceMsgActivity.
 * This class implements the View.OnClickListener interface to handle click events on a specific view.
 */
public final class VoiceMsgButtonClickListener implements View.OnClickListener {
    /**
     * Reference to the VoiceMsgActivity instance associated with this click listener.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for VoiceMsgButtonClickListener.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this click listener.
     */
    public VoiceMsgButtonClickListener(VoiceMsgActivity activity) {
        // The reference is strong, so this listener keeps the activity reachable as long as the
        // view holding it. Every click is forwarded unchanged.
        this.activity = activity;
    }

    /**
     * Called when the voice message button is clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
// Forward the click to the activity.
        activity.handleVoiceButtonClick();
    }
}
