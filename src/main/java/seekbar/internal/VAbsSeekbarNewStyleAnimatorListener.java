/*
 * Brackets a progress animation on VAbsSeekbarNewStyle. suppressTickSync is set while the
 * animation runs and cleared on cancel or end, and both of those set progress to the stored value
 * and redraw.
 */
package seekbar.internal;

import android.animation.Animator;

import com.torviria.widget.vgearseekbar.VAbsSeekbarNewStyle;

public final class VAbsSeekbarNewStyleAnimatorListener implements Animator.AnimatorListener {
    public final VAbsSeekbarNewStyle style;
    public final int progress;

    public VAbsSeekbarNewStyleAnimatorListener(VAbsSeekbarNewStyle newStyle, int i) {
        this.style = newStyle;
        this.progress = i;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        style.suppressTickSync = false;
        style.setProgressAndRedraw(Math.round(progress));
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        style.suppressTickSync = false;
        style.setProgressAndRedraw(Math.round(progress));
        style.vibrateOnTickChange(Math.round(progress));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        style.suppressTickSync = true;
    }
}
