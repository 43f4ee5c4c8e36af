/*
 * Writes each Float frame to the button's releaseScaleX field, with no invalidate call of its own.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimScaleButton;

public final class ScaleButtonReleaseScaleXListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimScaleButton target;

    public ScaleButtonReleaseScaleXListener(AnimScaleButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a Float-valued animator.
        float value = (Float) animation.getAnimatedValue();
        target.releaseScaleX = value;
    }
}
