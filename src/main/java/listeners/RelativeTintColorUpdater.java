/*
 * Animator update callback for a colour animation, so the animator must yield Integer values. Each
 * frame's colour is stored in the layout's o field and set as a single-colour background tint in
 * MULTIPLY mode, which multiplies it with the background's pixels.
 */
package listeners;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.torviria.widget.button.VAnimRelativeLayout;

public final class RelativeTintColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimRelativeLayout layout;

    public RelativeTintColorUpdater(VAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int color = (Integer) animator.getAnimatedValue();
        VAnimRelativeLayout target = this.layout;
        target.o = color;
        target.setBackgroundTintList(ColorStateList.valueOf(color));
        target.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
