/*
 * Sets a view's hovered state as the pointer enters and leaves it.
 */
package com.torviria.widget.popup;

import android.view.MotionEvent;
import android.view.View;

/** A pointer over a popup row shows the row as hovered. */
public final class ItemHoverListener implements View.OnHoverListener {
    @Override
    public boolean onHover(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            v.setHovered(true);
        } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
            v.setHovered(false);
        }
        // Returning false lets the view's own hover handling run as well after the hovered state
        // is set.
        return false;
    }
}
