/*
 * Animator listener whose four callbacks all do nothing; it only keeps the button passed to its
 * constructor in a public final field, which none of the callbacks read.
 */
package com.vivo.widget.common;

import android.animation.Animator;

public final class AnimButtonAnimatorListener implements Animator.AnimatorListener {
    public final AnimButton button;

    public AnimButtonAnimatorListener(AnimButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationEnd(Animator animator) { }

    @Override
    public final void onAnimationCancel(Animator animator) { }

    @Override
    public final void onAnimationStart(Animator animator) { }

    @Override
    public final void onAnimationRepeat(Animator animator) { }
}
