/*
 * Hides the float button when a hide animation ends. Setting GONE only at the end keeps the button
 * drawn while it animates, after which it takes no space or touches.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.accessibility.call.win.FloatButton;

public final class FloatButtonHideListener extends AnimatorListenerAdapter {
    
    public final FloatButton button;
    
    public FloatButtonHideListener(FloatButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        button.setVisibility(View.GONE);
    }
}
