package app.hear.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * AnimatorListenerAdapter implementation to hide a view when an animation ends.
 * This listener is used to handle the visibility and state of a view during an animation.
 */
public final class HideAnimationListener extends AnimatorListenerAdapter {
    /**
     * Reference to the VoiceMsgActivity instance associated with this listener.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for HideAnimationListener.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this listener.
     */
    public HideAnimationListener(VoiceMsgActivity activity) {
        // On end, the panel is hidden and alpha 1 is restored on both the panel and the button, so
        // the next show starts from a known state. Record state 1 is set at start, before any
        // frame.
        this.activity = activity;
    }

    /**
     * Called when the animation ends.
     *
     * @param animation The animation that has ended.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
// Set the visibility of the target view to GONE, effectively hiding it.
        activity.recordPanel.setVisibility(View.GONE);
// Set the alpha (transparency) of the target view back to 1.0, making it fully opaque.
        activity.recordPanel.setAlpha(1.0f);
// Set the alpha of the button to 1.0, making it fully opaque.
        activity.recordButton.setAlpha(1.0f);
    }

    /**
     * Called when the animation starts.
     *
     * @param animation The animation that is starting.
     */
    @Override
    public void onAnimationStart(Animator animation) {
// Set the record state of the record button to 1.
        activity.recordButton.setRecordState(1);
    }
}
