/*
 * Runs when the slide-away spring ends, whether it finished or was canceled: it cancels the dialog
 * and writes back the window's saved position and dim.
 */
package com.torviria.widget.dialog;

import androidx.dynamicanimation.animation.DynamicAnimation;

/** Cancels the dialog once it has slid off the screen, and puts the window back for a later show. */
public final class SlideDismissEndListener implements DynamicAnimation.OnAnimationEndListener {
    private final DialogSlideHelper helper;

    public SlideDismissEndListener(DialogSlideHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        helper.dialog.cancel();
        // The update listener moves y and fades dimAmount while the dialog slides. Writing back
        // the saved values keeps the next show from opening off-screen with no dim. Nothing is
        // restored when the window or the saved attributes are missing.
        if (helper.window != null && helper.initialAttributes != null) {
            helper.initialAttributes.y = helper.initialWindowY;
            helper.initialAttributes.dimAmount = helper.initialDimAmount;
            helper.window.setAttributes(helper.initialAttributes);
        }
    }
}
