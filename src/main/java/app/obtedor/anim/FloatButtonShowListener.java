/*
 * Drives the float button's show animation. At the start the button becomes visible at 0.9 alpha
 * with a fully opaque icon. At the end visibility and icon alpha are set again and shown is
 * flagged, so shown turns true only once the animation completes.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.accessibility.call.win.FloatButton;

public final class FloatButtonShowListener extends AnimatorListenerAdapter {
    
    public final FloatButton button;
    
    public FloatButtonShowListener(FloatButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        final FloatButton btn = button;
        btn.setVisibility(View.VISIBLE);
        btn.setAlpha(0.9f);
        btn.icon.setAlpha(1f);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        final FloatButton btn = button;
        btn.setVisibility(View.VISIBLE);
        btn.icon.setAlpha(1f);
        btn.shown = true;
    }
}
