package app.hear.listeners;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * AnimatorUpdateListener implementation to update the alpha of the record panel and the record button.
 * This listener is used to handle fade animations in the VoiceMsgActivity.
 */
public final class FadeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Reference to the VoiceMsgActivity instance associated with this listener.
     * This activity's view hierarchy will be animated.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for FadeAnimationListener.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this listener.
     */
    public FadeAnimationListener(VoiceMsgActivity activity) {
        // Each frame applies the same animated Float to both the record panel and the record
        // button, so they stay in step. A non-Float value fails the cast.
        this.activity = activity;
    }

    /**
     * Called when a new frame in the animation is displayed.
     *
     * @param animation The animator for which the update is sent.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
// Get the animated value which represents the new alpha value.
        float alphaValue = (Float) animation.getAnimatedValue();
// Apply the alpha value to the record panel.
        activity.recordPanel.setAlpha(alphaValue);
// Apply the alpha value to the record button.
        activity.recordButton.setAlpha(alphaValue);
    }
}
