package app.hear.listeners;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * AnimatorUpdateListener implementation to update the alpha of a view.
 * This listener is used to handle animations where the alpha of a view is animated.
 */
public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Reference to the VoiceMsgActivity instance associated with this listener.
     * This activity's view hierarchy will be animated.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for AlphaAnimationListener.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this listener.
     */
    public AlphaAnimationListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a new frame in the animation is displayed.
     *
     * @param animation The animator for which the update is sent.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is applied as-is each frame, with no clamping here. The animator must
        // produce Float values or the cast fails.
        activity.recordPanel.setAlpha((Float) animation.getAnimatedValue());
    }
}
