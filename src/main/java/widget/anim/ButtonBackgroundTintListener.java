/*
 * Copies each animated color into the button's tintColor field and tints its background drawable
 * with it in MULTIPLY mode.
 */
package widget.anim;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.vivo.widget.common.AnimButton;

public final class ButtonBackgroundTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimButton target;

    public ButtonBackgroundTintListener(AnimButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (Integer) animation.getAnimatedValue();
        target.tintColor = color;
        Drawable background = target.getBackground();
        // Without a background, only tintColor changes; with one, the same drawable is passed back
        // to setBackground after tinting.
        if (background != null) {
            background.setTint(color);
            background.setTintMode(PorterDuff.Mode.MULTIPLY);
            target.setBackground(background);
        }
    }
}
