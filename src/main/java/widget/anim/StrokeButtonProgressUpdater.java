/*
 * On each frame, sets strokeWidthValue on the stroke button from the animated Float and calls
 * invalidate to request a redraw.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimStrokeButton;

public final class StrokeButtonProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimStrokeButton target;

    public StrokeButtonProgressUpdater(AnimStrokeButton button) {
        this.target = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast throws ClassCastException for a non-Float animator.
        float width = (Float) animation.getAnimatedValue();
        target.strokeWidthValue = width;
        target.invalidate();
    }
}
