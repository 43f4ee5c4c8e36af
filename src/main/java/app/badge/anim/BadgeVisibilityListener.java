/*
 * Sets a badge's starting values when an animation begins and forwards each start, end and cancel
 * callback to an optional delegate. Unlike BadgeStateListener, it does not restore final values on
 * end. The badge keeps whatever the last update frame set.
 */
package app.badge.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class BadgeVisibilityListener extends AnimatorListenerAdapter {
    public final int mode;
    public final VBadgeDrawable badgeDrawable;
    public final AnimatorListenerAdapter delegate;

    /**
     * The delegate may be null. Each callback checks for null before forwarding, and the attach
     * runnable always passes null.
     */
    public BadgeVisibilityListener(int i, VBadgeDrawable vBadgeDrawable, AnimatorListenerAdapter animatorListenerAdapter) {
        this.mode = i;
        this.badgeDrawable = vBadgeDrawable;
        this.delegate = animatorListenerAdapter;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Cancel leaves the badge's scale and alpha at their last frame values.
        AnimatorListenerAdapter animatorListenerAdapter = this.delegate;
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationCancel(animator);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // No value is snapped here. The last frame written by the update listener decides the
        // final scale or alpha.
        super.onAnimationEnd(animator);
        AnimatorListenerAdapter animatorListenerAdapter = this.delegate;
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationEnd(animator);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Mode 1 starts invisible in size but fully opaque, so the update listener grows scale
        // from 0. Other modes start full-size and transparent, so alpha fades in from 0.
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
