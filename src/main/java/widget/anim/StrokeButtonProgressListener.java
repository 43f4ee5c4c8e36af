/*
 * Copies each Float frame into the stroke button's strokeWidthValue and invalidates the button to
 * schedule a redraw.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimStrokeButton;

public final class StrokeButtonProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimStrokeButton target;

    public StrokeButtonProgressListener(AnimStrokeButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This requires a Float-valued animator, such as one from ofFloat.
        float width = (Float) animation.getAnimatedValue();
        this.target.strokeWidthValue = width;
        this.target.invalidate();
    }
}
