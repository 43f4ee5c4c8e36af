/*
 * Commits the value, rounded to the nearest integer, to VTickProgressBar through
 * setProgressFromTicks with false. It does this whether the animation ends or is cancelled; start
 * and repeat do nothing.
 */
package seekbar.internal;

import android.animation.Animator;

import com.torviria.widget.vgearseekbar.VTickProgressBar;

public final class VTickProgressBarAnimatorListener implements Animator.AnimatorListener {
    public final VTickProgressBar bar;
    public final float value;

    public VTickProgressBarAnimatorListener(VTickProgressBar vTickProgressBar, float f) {
        this.bar = vTickProgressBar;
        this.value = f;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel and end share the same commit, so an interrupted animation still leaves the bar
        // at its value; for example, 3.6 becomes 4.
        int round = Math.round(value);
        bar.setProgressFromTicks(round, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int round = Math.round(value);
        bar.setProgressFromTicks(round, false);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
