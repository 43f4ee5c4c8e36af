/*
 * Drives the conversation list's collapse into its icon. At start it shows the list, overlay and
 * icon at full opacity. At end it hides the list and overlay, leaves the icon visible and hides
 * the input method. Both events are passed on after these view changes to the next listener, a
 * FloatButtonShowListener2, so the float button's animation starts and ends with this one.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.accessibility.call.win.ConvListView;

public final class ShowAnimListener extends AnimatorListenerAdapter {
    public final ConvListView listView;
    public final Animator.AnimatorListener nextListener;

    public ShowAnimListener(ConvListView convListView, FloatButtonShowListener2 floatButtonShowListener2) {
        this.listView = convListView;
        this.nextListener = floatButtonShowListener2;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        ConvListView cl = this.listView;
        cl.setVisibility(View.GONE);
        cl.animView.setVisibility(View.GONE);
        cl.animIcon.setVisibility(View.VISIBLE);
        Animator.AnimatorListener animatorListener = this.nextListener;
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animator);
        }
        // The input method is hidden only after the event has been passed on and the list is gone.
        cl.hideInputMethod();
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        ConvListView cl = this.listView;
        cl.setVisibility(View.VISIBLE);
        cl.animView.setAlpha(1.0F);
        cl.animView.setVisibility(View.VISIBLE);
        cl.animIcon.setAlpha(1.0F);
        cl.animIcon.setVisibility(View.VISIBLE);
        Animator.AnimatorListener animatorListener = this.nextListener;
        if (animatorListener != null) {
            animatorListener.onAnimationStart(animator);
        }
    }
}
