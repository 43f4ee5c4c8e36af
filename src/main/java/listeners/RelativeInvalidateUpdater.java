/*
 * Animator update callback that copies each animated Float into the relative layout's u field and
 * then invalidates the layout, so each frame's value is redrawn; the animator must yield Float
 * values or the cast fails.
 */
package listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimRelativeLayout;

public final class RelativeInvalidateUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimRelativeLayout layout;

    public RelativeInvalidateUpdater(VAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        VAnimRelativeLayout target = this.layout;
        target.u = value;
        target.invalidate();
    }
}
