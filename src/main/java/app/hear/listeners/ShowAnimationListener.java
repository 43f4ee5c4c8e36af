package app.hear.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * AnimatorListenerAdapter implementation to display a view when an animation starts.
 * This listener is used to handle the visibility of a view during an animation.
 */
public final class ShowAnimationListener extends AnimatorListenerAdapter {
    /**
     * Reference to the VoiceMsgActivity instance associated with this listener.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for ShowAnimationListener.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this listener.
     */
    public ShowAnimationListener(VoiceMsgActivity activity) {
        // onAnimationStart sets alpha 0 and the start offset before making the panel visible, so
        // it never appears at full opacity or at its final position.
        this.activity = activity;
    }

    /**
     * Called when the animation starts.
     *
     * @param animation The animation that is starting.
     */
    @Override
    public void onAnimationStart(Animator animation) {
// Set the alpha (transparency) of the target view to 0, making it fully transparent.
        activity.recordPanel.setAlpha(0.0f);
// Move the target view to its start offset before it becomes visible.
        activity.recordPanel.setTranslationY(activity.panelOffsetY);
// Set the visibility of the target view to VISIBLE, making it visible.
        activity.recordPanel.setVisibility(View.VISIBLE);
    }

    /**
     * This is left empty. Final alpha and translation come from the update listeners.
     */
    @Override
    public void onAnimationEnd(Animator animation) {}
}
