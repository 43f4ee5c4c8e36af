/*
 * Drives VAbsSeekbarNewStyle progress from a float animator, passing each animated value, rounded
 * to the nearest integer, to setProgressAndRedraw, so every frame redraws.
 */
package seekbar.internal;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VAbsSeekbarNewStyle;

public final class VAbsSeekbarNewStyleProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VAbsSeekbarNewStyle style;
    public final int progress;

    public VAbsSeekbarNewStyleProgressUpdater(VAbsSeekbarNewStyle newStyle, int i) {
        this.style = newStyle;
        this.progress = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Rounding is half-up: 12.5 becomes 13 and 12.49 becomes 12.
        int round = Math.round(floatValue);
        int SNAP_DISTANCE_PX = VAbsSeekbarNewStyle.SNAP_DISTANCE_PX;
        style.setProgressAndRedraw(round);
        Math.round(this.progress);
        Math.round(floatValue);
    }
}
