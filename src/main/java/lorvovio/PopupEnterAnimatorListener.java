/*
 * Listens to the popup's enter animation. At start it shows tipsLayout and sets parentView's alpha
 * to zero, so nothing flashes before the first update frame; a null parentView skips that reset.
 * On either end or cancel it clears showRequested.
 */
package lorvovio;

import android.animation.Animator;
import android.view.View;

public final class PopupEnterAnimatorListener implements Animator.AnimatorListener {
    public final LorvoVioWindow popup;

    public PopupEnterAnimatorListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        popup.showRequested = false;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        popup.tipsLayout.setVisibility(View.VISIBLE);
        if (popup.parentView != null) {
            popup.parentView.setAlpha(0.0f);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        popup.showRequested = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
