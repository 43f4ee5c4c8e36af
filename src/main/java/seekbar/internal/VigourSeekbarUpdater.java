/*
 * Rounds each animated float to the nearest integer and applies it through
 * VigourSeekbar.setAnimatedProgress, so progress follows the animator on every frame.
 */
package seekbar.internal;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VigourSeekbar;

public final class VigourSeekbarUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VigourSeekbar seekbar;
    public final float value;

    public VigourSeekbarUpdater(VigourSeekbar vigourSeekbar, float f) {
        this.seekbar = vigourSeekbar;
        this.value = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Half-up rounding: 12.5 becomes 13 and -0.5 becomes 0.
        int round = Math.round(floatValue);
        VigourSeekbar.setAnimatedProgress(seekbar, round);
        Math.round(value);
        Math.round(floatValue);
    }
}
