/*
 * Feeds each Float frame of an animator into the button's scale field.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimButton;

public final class ButtonFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimButton target;

    public ButtonFloatListener(AnimButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a Float animator; an Integer-valued one fails here.
        float value = (Float) animation.getAnimatedValue();
        target.scale = value;
    }
}
