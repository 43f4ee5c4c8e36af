/*
 * Follows each frame of the slide-away spring. It sets the window's y to the animated value and
 * lowers the dim in proportion to the distance covered from startY to endY, starting from the dim
 * level it was given.
 */
package com.torviria.widget.dialog;

import android.view.WindowManager;

import androidx.dynamicanimation.animation.DynamicAnimation;

/** Moves the window down as it slides away and fades the dim behind it to nothing. */
public final class SlideDismissUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    private final DialogSlideHelper helper;
    private final float dimAmount;
    private final int startY;
    private final int endY;

    public SlideDismissUpdateListener(DialogSlideHelper helper, float dimAmount, int startY, int endY) {
        this.helper = helper;
        this.dimAmount = dimAmount;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        // Updates stop once there is no window or the helper no longer marks it as attached, so
        // frames after that leave the window alone.
        if (helper.window == null || !helper.attached) {
            return;
        }
        WindowManager.LayoutParams attributes = helper.window.getAttributes();
        attributes.y = (int) value;
        // The fraction is clamped to 0 to 1. For example, with startY 0, endY 1000 and value 250,
        // the fraction is 0.25, so a dim of 0.6 becomes 0.45. Equal start and end give a fraction
        // of 1, which avoids dividing by zero and clears the dim at once.
        float fraction = endY == startY ? 1f : Math.min(1f, Math.max(0f, (value - startY) / (endY - startY)));
        attributes.dimAmount = dimAmount * (1f - fraction);
        helper.window.setAttributes(attributes);
    }
}
