/*
 * Animator update callback that copies each animated Float into the relative layout's l field; it
 * calls no invalidate itself, so no redraw happens here.
 */
package listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimRelativeLayout;

public final class RelativeLeftListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimRelativeLayout layout;

    public RelativeLeftListener(VAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.layout.l = value;
    }
}
