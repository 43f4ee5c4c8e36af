/*
 * Drives the conversation list back out of its collapsed icon. At start it shows the list and the
 * animation overlay. At end it hides the overlay and icon, resets their alpha, corrects the window
 * position in landscape and refreshes panel visibility. Both events go to an optional next
 * listener, which receives the one-argument callbacks after this class's own view changes.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.accessibility.call.win.ConvListView;


public final class HideAnimListener extends AnimatorListenerAdapter {
    public final ConvListView listView;
    public final Animator.AnimatorListener nextListener;

    public HideAnimListener(ConvListView convListView, Animator.AnimatorListener floatContainerListener) {
        this.listView = convListView;
        this.nextListener = floatContainerListener;
    }

    /**
     * Overrides the form that carries the reverse flag, and ignores the flag, so end runs the same
     * way for forward and reversed play.
     */
    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        ConvListView cl = this.listView;
        cl.setVisibility(View.VISIBLE);
        cl.animView.setVisibility(View.GONE);
        // Alpha goes back to 1 after hiding, so a later animation that shows these views does not
        // start from a leftover alpha.
        cl.animView.setAlpha(1.0F);
        cl.animIcon.setVisibility(View.INVISIBLE);
        cl.animIcon.setAlpha(1.0F);
        Animator.AnimatorListener animatorListener = this.nextListener;
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animator);
        }
        // In landscape (orientation 2), the position is corrected: a y at or above minus the top
        // shadow animates back to it, and a bottom past screenHeight is pulled up. For example,
        // screenHeight 2000, shadow 50, status bar 80, viewHeight 600 and y 1500 give 2050, so the
        // target is 2000 - 630 = 1370.
        if (cl.orientation == 2) {
            int i = cl.layoutParams.y;
            if (i <= (-cl.shadowPaddingVertical)) {
                ConvListView.animateWindowHeight(cl, i, -cl.shadowPaddingVertical);
            } else {
                int maxHeight = cl.screenHeight;
                int expectHeight = (i - cl.shadowPaddingVertical) + cl.viewHeight;
                if (expectHeight >= maxHeight) {
                    ConvListView.animateWindowHeight(cl, i, maxHeight - ((cl.viewHeight - cl.shadowPaddingVertical) + cl.statusBarHeight));
                }
            }
        }
        cl.updatePanelVisibility();
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        ConvListView cl = this.listView;
        cl.setVisibility(View.VISIBLE);
        cl.animView.setVisibility(View.VISIBLE);
        cl.animIcon.setVisibility(View.INVISIBLE);
        Animator.AnimatorListener animatorListener = this.nextListener;
        if (animatorListener != null) {
            animatorListener.onAnimationStart(animator);
        }
    }
}
