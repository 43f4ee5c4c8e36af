/*
 * Copies each Float frame into the button's strokeWidthValue and invalidates the button so it
 * redraws.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimScaleButton;

public final class ScaleButtonFractionListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimScaleButton target;

    public ScaleButtonFractionListener(AnimScaleButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float width = (Float) animation.getAnimatedValue();
        target.strokeWidthValue = width;
        // invalidate() schedules the redraw after the field changes.
        target.invalidate();
    }
}
