package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.accessibility.call.win.ConvListView;
import com.vivo.accessibility.call.win.FloatWindow;

/**
 * Reverses the collapse: the panel comes back and the icon is hidden.
 */
public final class HideAnimListener extends AnimatorListenerAdapter {
    public final ConvListView listView;
    public final Animator.AnimatorListener nextListener;

    public HideAnimListener(ConvListView convListView, FloatWindow.FloatContainerListener floatContainerListener) {
        this.listView = convListView;
        this.nextListener = floatContainerListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        ConvListView cl = this.listView;
        cl.setVisibility(View.VISIBLE);
        cl.animView.setVisibility(View.GONE);
        cl.animView.setAlpha(1.0F);
        // The icon is made invisible rather than gone, so it keeps its layout space.
        cl.animIconView.setVisibility(View.INVISIBLE);
        cl.animIconView.setAlpha(1.0F);
        Animator.AnimatorListener animatorListener = this.nextListener;
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animator);
        }
        // For window state 2, the position is corrected: a y at or above -topInset animates back
        // to -topInset, and a bottom past screenHeight is pulled up. For example, screenHeight
        // 2000, topInset 50, bottomInset 80, viewHeight 600 and y 1500 give 2050, so the target is
        // 2000 - 630 = 1370.
        if (cl.windowState == 2) {
            int i = cl.layoutParams.y;
            if (i <= (-cl.topInset)) {
                ConvListView.animateHeight(cl, i, -cl.topInset);
            } else {
                int maxHeight = cl.screenHeight;
                int expectHeight = (i - cl.topInset) + cl.viewHeight;
                if (expectHeight >= maxHeight) {
                    ConvListView.animateHeight(cl, i, maxHeight - ((cl.viewHeight - cl.topInset) + cl.bottomInset));
                }
            }
        }
        // Runs last, after any height animation has been started.
        cl.updatePanelVisibility();
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        ConvListView cl = this.listView;
        cl.setVisibility(View.VISIBLE);
        cl.animView.setVisibility(View.VISIBLE);
        cl.animIconView.setVisibility(View.INVISIBLE);
        Animator.AnimatorListener animatorListener = this.nextListener;
        if (animatorListener != null) {
            animatorListener.onAnimationStart(animator);
        }
    }
}
