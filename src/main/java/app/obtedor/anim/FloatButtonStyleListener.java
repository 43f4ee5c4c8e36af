/*
 * Restyles the float button when an animation starts by swapping its background drawable and
 * centring its icon. The end callback adds nothing beyond the adapter default.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.win.FloatButton;

public final class FloatButtonStyleListener extends AnimatorListenerAdapter {
    
    public final FloatButton button;
    
    public FloatButtonStyleListener(FloatButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        final FloatButton btn = button;
        btn.backgroundView.setBackgroundResource(R.drawable.call_ic_float_button_c);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btn.icon.getLayoutParams();
        // The existing params object is changed in place, so the new gravity applies when the icon
        // is next laid out.
        params.gravity = Gravity.CENTER;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
