/*
 * Gives a view an outline that is a rounded rectangle of a fixed radius covering its whole bounds.
 */
package com.torviria.widget.vgearseekbar;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** A rounded-rectangle outline over the whole view, for the seekbar's value toast. */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The size is read on every call, so the outline takes the view's current width and height
        // whenever it is rebuilt.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
