/*
 * Sets a badge's starting and final values around an animation, then chains each callback to a
 * detach listener. Mode 1 starts at full alpha and zero scale and ends at scale 1. Any other mode
 * starts at full scale and zero alpha and ends at alpha 1. End and cancel are passed on to the
 * delegate, so the badge is detached once the animation stops.
 */
package app.badge.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class BadgeStateListener extends AnimatorListenerAdapter {
    public final int mode;
    public final VBadgeDrawable badgeDrawable;
    public final AnimatorListenerAdapter delegate;

    /**
     * The delegate is typed as BadgeDetachListener, so every end or cancel reaching it removes the
     * badge from its anchor.
     */
    public BadgeStateListener(int mode, VBadgeDrawable vBadgeDrawable, BadgeDetachListener badgeDetachListener) {
        this.mode = mode;
        this.badgeDrawable = vBadgeDrawable;
        this.delegate = badgeDetachListener;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Cancel only forwards. The badge keeps whatever scale or alpha the last frame gave it
        // until the delegate detaches it.
        AnimatorListenerAdapter animatorListenerAdapter = this.delegate;
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationCancel(animator);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Snaps the animated property to exactly 1. The property's last frame may not have been
        // exactly 1, and the detach that follows still sees the badge at full value.
        if (this.mode == 1) {
            this.badgeDrawable.setScale(1.0f);
        } else {
            this.badgeDrawable.setAlphaFraction(1.0f);
        }
        AnimatorListenerAdapter animatorListenerAdapter = this.delegate;
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationEnd(animator);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Only the animated property starts at 0. The other is forced to 1, so, for example, a
        // mode 1 badge appears at full opacity while it grows.
        if (this.mode == 1) {
            this.badgeDrawable.setAlphaFraction(1.0f);
            this.badgeDrawable.setScale(0.0f);
        } else {
            this.badgeDrawable.setScale(1.0f);
            this.badgeDrawable.setAlphaFraction(0.0f);
        }
        AnimatorListenerAdapter animatorListenerAdapter = this.delegate;
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationStart(animator);
        }
    }
}
