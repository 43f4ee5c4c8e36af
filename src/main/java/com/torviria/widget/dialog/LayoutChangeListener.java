/*
 * Shrinks the dialog's top scroll view by the amount the laid-out view exceeds 90% of the display
 * height.
 */
package com.torviria.widget.dialog;

import android.view.View;

/** Keeps the dialog's panel within 90% of the window's height when its content grows. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final RequestListener alert;

    public LayoutChangeListener(RequestListener alert) {
        this.alert = alert;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int max = (int) (v.getResources().getDisplayMetrics().heightPixels * 0.9f);
        if (bottom - top > max && alert.topScrollView != null) {
            // With a 2000-px display the limit is 1800, so a 1900-px layout with a 1000-px scroll
            // view sets the scroll view to 900; the floor of 0 keeps the height from going
            // negative.
            alert.topScrollView.getLayoutParams().height = Math.max(0, alert.topScrollView.getHeight() - (bottom - top - max));
            alert.topScrollView.requestLayout();
        }
    }
}
