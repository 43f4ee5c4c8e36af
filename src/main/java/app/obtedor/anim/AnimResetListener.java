/*
 * Clears the list view's zoomAnimator and hides the input method when an animation ends or is
 * cancelled, so a finished animator is not left in that field.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.accessibility.call.win.ConvListView;

public final class AnimResetListener extends AnimatorListenerAdapter {
    public final ConvListView listView;

    public AnimResetListener(ConvListView listView) {
        this.listView = listView;
    }

    /**
     * On a cancel, Android also calls onAnimationEnd afterwards, so both steps run a second time
     * there.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.listView.zoomAnimator = null;
        this.listView.hideInputMethod();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.listView.zoomAnimator = null;
        this.listView.hideInputMethod();
    }
}
