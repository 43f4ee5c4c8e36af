/*
 * Feeds each animated float, rounded to the nearest integer, into
 * VTickProgressBar.resetProgressAndLayout, so the bar's progress and layout follow the animator on
 * every frame.
 */
package seekbar.internal;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VTickProgressBar;

public final class VTickProgressBarUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VTickProgressBar bar;

    public VTickProgressBarUpdater(VTickProgressBar vTickProgressBar) {
        this.bar = vTickProgressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int round = Math.round(((Float) valueAnimator.getAnimatedValue()).floatValue());
        VTickProgressBar.resetProgressAndLayout(bar, round);
    }
}
