package app.hear.listeners;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * AnimatorUpdateListener implementation to update the Y-axis translation of a view.
 * This listener is used to handle animations where the Y position of a view is animated.
 */
public final class AnimationYListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Reference to the VoiceMsgActivity instance associated with this listener.
     * This activity's view hierarchy will be animated.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for AnimationYListener.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this listener.
     */
    public AnimationYListener(VoiceMsgActivity activity) {
        // Every animation frame sets the panel's translationY to the animated value. The animator
        // must produce Float values or the cast fails.
        this.activity = activity;
    }

    /**
     * Called when the animation is updated.
     *
     * @param animation The animator for which the update is sent.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
// Apply the animated value as the Y-axis translation of the target view.
        activity.recordPanel.setTranslationY((Float) animation.getAnimatedValue());
    }
}
