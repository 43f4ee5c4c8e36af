/*
 * Animator update callback that copies each animated Float into the layout's h field; it calls no
 * invalidate itself, so no redraw happens here.
 */
package listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

public final class LinearHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public LinearHeightListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.layout.h = value;
    }
}
