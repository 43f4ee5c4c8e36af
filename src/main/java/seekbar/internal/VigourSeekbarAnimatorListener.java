package seekbar.internal;

import android.animation.Animator;

import com.torviria.widget.vgearseekbar.VigourSeekbar;

/**
 * Commits the value, rounded to the nearest integer, to VigourSeekbar through setProgressInternal
 * with false. It does this whether the animation ends or is cancelled; start and repeat do
 * nothing.
 */
public final class VigourSeekbarAnimatorListener implements Animator.AnimatorListener {
    public final VigourSeekbar seekbar;
    public final float value;

    public VigourSeekbarAnimatorListener(VigourSeekbar vigourSeekbar, float f) {
        this.seekbar = vigourSeekbar;
        this.value = f;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel and end share the same commit, so an interrupted animation still leaves the
        // seekbar at its value; for example, 7.5 becomes 8.
        int round = Math.round(value);
        seekbar.setProgressInternal(round, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int round = Math.round(value);
        seekbar.setProgressInternal(round, false);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
