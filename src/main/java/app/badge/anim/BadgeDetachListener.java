/*
 * Runs as the end listener of a detach animation and removes the badge from its anchor via
 * BadgeUtils.detachBadgeDrawable. It does this whether the animation finishes or is cancelled,
 * then forwards the callback to a delegate if one is set.
 */
package app.badge.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class BadgeDetachListener extends AnimatorListenerAdapter {
    public final AnimatorListenerAdapter delegate;
    public final VBadgeDrawable badgeDrawable;
    public final View anchorView;

    /**
     * The delegate is always null from this constructor, so the forwarding branches below never
     * run.
     */
    public BadgeDetachListener(VBadgeDrawable vBadgeDrawable, View anchorView) {
        this.delegate = null;
        this.badgeDrawable = vBadgeDrawable;
        this.anchorView = anchorView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Cancel detaches too, so an interrupted detach animation still removes the badge and
        // clears the anchor's tags.
        BadgeUtils.detachBadgeDrawable(this.badgeDrawable, this.anchorView);
        AnimatorListenerAdapter animatorListenerAdapter = this.delegate;
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationCancel(animator);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        BadgeUtils.detachBadgeDrawable(this.badgeDrawable, this.anchorView);
        AnimatorListenerAdapter animatorListenerAdapter = this.delegate;
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationEnd(animator);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        AnimatorListenerAdapter animatorListenerAdapter = this.delegate;
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationStart(animator);
        }
    }
}
