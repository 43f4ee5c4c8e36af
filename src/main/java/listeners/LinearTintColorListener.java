/*
 * Animator update callback for a colour animation, so the animator must yield Integer values. Each
 * frame's colour is stored in the layout's o field and applied as a single-colour background tint
 * in MULTIPLY mode, which multiplies the colour with the background's own pixels rather than
 * replacing them.
 */
package listeners;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.torviria.widget.button.VAnimLinearLayout;

public final class LinearTintColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.torviria.widget.button.VAnimLinearLayout layout;

    public LinearTintColorListener(com.torviria.widget.button.VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int color = (Integer) animator.getAnimatedValue();
        VAnimLinearLayout target = this.layout;
        target.o = color;
        target.setBackgroundTintList(ColorStateList.valueOf(color));
        target.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
