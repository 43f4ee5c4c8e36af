/*
 * On each animation frame, stores the Integer color in tintColor and applies it as a MULTIPLY tint
 * to the button's current background.
 */
package widget.anim;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.vivo.widget.common.AnimButton;

public final class ButtonBackgroundTintUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimButton target;

    public ButtonBackgroundTintUpdater(AnimButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (Integer) animation.getAnimatedValue();
        target.tintColor = color;
        Drawable background = target.getBackground();
        // A null background is skipped, which leaves tintColor as the only change; otherwise the
        // tinted drawable is set again as the background.
        if (background != null) {
            background.setTint(color);
            background.setTintMode(PorterDuff.Mode.MULTIPLY);
            target.setBackground(background);
        }
    }
}
