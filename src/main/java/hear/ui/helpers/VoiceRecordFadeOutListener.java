/*
 * Mirrors VoiceRecordFadeInListener, applying a float animation value as the state image's alpha
 * and scale. Which way it fades depends on the animator's range.
 */
package hear.ui.helpers;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.ui.VoiceRecordView;

public final class VoiceRecordFadeOutListener implements ValueAnimator.AnimatorUpdateListener {
    public final VoiceRecordView view;

    public VoiceRecordFadeOutListener(VoiceRecordView _view) {
        this.view = _view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float.
        float f = (float) valueAnimator.getAnimatedValue();
        view.stateImage.setAlpha(f);
        // 0.3 + 0.7 × value, so value 0 leaves the image at 30% size and value 1 at full size.
        view.stateImage.setScaleX((f * 0.7f) + 0.3f);
        view.stateImage.setScaleY((f * 0.7f) + 0.3f);
    }
}
