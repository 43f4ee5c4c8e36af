/*
 * Scrolls a RecyclerView until a target item is in view, at a fixed density-based speed, with a
 * caller-supplied interpolator and an extra pixel offset taken off the fitting distance. The snap
 * edge follows the scroll direction vector when it has a nonzero component on that axis; otherwise
 * it follows layout direction (RTL for horizontal, mReverseLayout for vertical). Callers set
 * scrollOffset and mReverseLayout before setting the target position and starting the scroll.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDisplayUtils;

public class LinearSmoothScrollerOffset extends LinearSmoothScroller {

    /**
     * Stays null when a null interpolator is passed; onTargetFound then never updates the action.
     */
    public final Interpolator mlinearInterpolator;
    public int scrollOffset;
    public boolean mReverseLayout;

    public LinearSmoothScrollerOffset(Context context, PathInterpolator linearInterpolator) {
        super(context);
        mlinearInterpolator = linearInterpolator;
    }

    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // A positive scrollOffset shrinks the fitting distance: a base result of 120 with
        // scrollOffset 20 gives 100, and 0 leaves it unchanged.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) - scrollOffset;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 480 dpi this is about 0.208, so 1000 px takes about 208 ms
        // before deceleration timing.
        return 100f / displayMetrics.densityDpi;
    }

    @Override
    public final int getHorizontalSnapPreference() {
        // -1 snaps to the start edge and 1 to the end edge; a positive x direction picks the end.
        int snapPreference = -1;
        if (mTargetVector != null && mTargetVector.x != 0) {
            if (mTargetVector.x > 0) {
                snapPreference = 1;
            }
        } else {
            boolean rtl = VDisplayUtils.isRtl();
            if (rtl) {
                snapPreference = 1;
            } else {
                snapPreference = -1;
            }
        }
        return snapPreference;
    }

    @Override
    public final int getVerticalSnapPreference() {
        int snapPreference = -1;
        if (mTargetVector != null && mTargetVector.y != 0) {
            if (mTargetVector.y > 0) {
                snapPreference = 1;
            }
        } else {
            if (mReverseLayout) {
                snapPreference = 1;
            } else {
                snapPreference = -1;
            }
        }
        return snapPreference;
    }

    @Override
    public final void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // Straight-line distance drives the duration: dx 300 and dy 400 give 500.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);

        final int time = calculateTimeForDeceleration(distance);
        if (time > 0) {
            final Interpolator interpolator = mlinearInterpolator;
            if (interpolator != null) {
                // Both offsets are negated because the calculate methods return how far the view
                // must move, while the action takes a scroll amount in the opposite sign.
                action.update(-dx, -dy, time, interpolator);
            }
        }

    }
}
