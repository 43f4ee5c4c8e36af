/*
 * Animator update listener that drives a VoiceRecordView state image from a float animation value.
 * The value is used as alpha and maps onto scale.
 */
package hear.ui.helpers;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.ui.VoiceRecordView;

public final class VoiceRecordFadeInListener implements ValueAnimator.AnimatorUpdateListener {

    public final VoiceRecordView view;

    public VoiceRecordFadeInListener(final VoiceRecordView _view) {
        this.view = _view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float f = (float)valueAnimator.getAnimatedValue();
        view.stateImage.setAlpha(f);
        // Scale runs from 0.3 at value 0 to 1.0 at value 1. For example, 0.5 gives 0.65.
        view.stateImage.setScaleX((f * 0.7f) + 0.3f);
        view.stateImage.setScaleY((f * 0.7f) + 0.3f);
    }
}
