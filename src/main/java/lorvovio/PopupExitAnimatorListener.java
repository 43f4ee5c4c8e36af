/*
 * Handles the end of the popup's exit animation. Normal completion calls finishDismiss and
 * cancellation calls forceDismiss. Both paths then hide tipsLayout and clear dismissing, so the
 * view is hidden and the flag reset however the animator stops.
 */
package lorvovio;

import android.animation.Animator;
import android.view.View;

public final class PopupExitAnimatorListener implements Animator.AnimatorListener {
    public final LorvoVioWindow popup;

    public PopupExitAnimatorListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        LorvoVioWindow.finishDismiss(popup);
        popup.tipsLayout.setVisibility(View.INVISIBLE);
        popup.dismissing = false;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        LorvoVioWindow.forceDismiss(popup);
        popup.tipsLayout.setVisibility(View.INVISIBLE);
        popup.dismissing = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
