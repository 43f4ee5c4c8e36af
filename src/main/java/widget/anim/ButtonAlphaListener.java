/*
 * Copies each Float frame of an animator into the button's alpha field.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimButton;

public final class ButtonAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimButton target;

    public ButtonAlphaListener(AnimButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This needs a Float-valued animator such as one from ofFloat; no redraw is requested
        // here.
        float alpha = (Float) animation.getAnimatedValue();
        target.alpha = alpha;
    }
}
