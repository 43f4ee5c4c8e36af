/*
 * On each frame, writes the Integer color to releaseColor and applies it as a single-color
 * MULTIPLY background tint on the button.
 */
package widget.anim;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.vivo.widget.common.AnimScaleButton;

public final class ScaleButtonBackgroundTintUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimScaleButton target;

    public ScaleButtonBackgroundTintUpdater(AnimScaleButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This expects an Integer-valued animator, such as one from ofArgb.
        int color = (Integer) animation.getAnimatedValue();
        target.releaseColor = color;
        target.setBackgroundTintList(ColorStateList.valueOf(color));
        target.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
