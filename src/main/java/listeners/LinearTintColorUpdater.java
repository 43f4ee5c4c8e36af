/*
 * Animator update callback for a colour animation, so the animator must yield Integer values. Each
 * frame's colour is stored in the layout's o field and set as a single-colour background tint in
 * MULTIPLY mode, which multiplies it with the background's pixels.
 */
package listeners;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.torviria.widget.button.VAnimLinearLayout;

public final class LinearTintColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public LinearTintColorUpdater(VAnimLinearLayout layout) {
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
