/*
 * Animates the thumb's left edge from thumbLeft toward target, keeping its top and bottom and
 * refreshing the gesture exclusion rectangles on each frame. thumbLeft serves as the fixed start
 * and is rewritten only when the animated value reaches exactly 1.
 */
package seekbar.internal;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class VAbsSeekbarBoundsUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VAbsSeekbar seekbar;
    public final int target;

    public VAbsSeekbarBoundsUpdater(VAbsSeekbar vAbsSeekbar, int i) {
        this.seekbar = vAbsSeekbar;
        this.target = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        VAbsSeekbar view = seekbar;
        Rect bounds = view.thumbDrawable.getBounds();
        view.thumbWidth = view.thumbDrawable.getIntrinsicWidth();
        // Moves the thumb from its last left edge toward the target position.
        int i = this.target;
        int i2 = view.thumbLeft;
        if (i > i2) {
            // Example: thumbLeft 40, target 100 and value 0.5 give 40 + (int)(60 * 0.5) = 70. Both
            // branches truncate toward the start.
            i = i2 + ((int) ((i - i2) * floatValue));
        } else {
            i = i2 - ((int) ((i2 - i) * floatValue));
        }
        view.thumbDrawable.setBounds(i, bounds.top, view.thumbWidth + i, bounds.bottom);
        view.updateGestureExclusionRects();
        if (floatValue == 1.0f) {
            view.thumbLeft = view.thumbDrawable.getBounds().left;
        }
    }
}
