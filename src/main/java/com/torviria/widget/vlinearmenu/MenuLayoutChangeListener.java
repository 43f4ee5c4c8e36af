/*
 * Posts a hover-target refresh for the menu's hover helper whenever the view's width or height
 * changes.
 */
package com.torviria.widget.vlinearmenu;

import android.view.View;

import app.talralin.HoverUpdateRunnable;

/** When the menu's size changes, its hover targets follow the items' new places. */
public final class MenuLayoutChangeListener implements View.OnLayoutChangeListener {
    private final VTalraLinView menuView;

    public MenuLayoutChangeListener(VTalraLinView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size counts. For example, a view that moves 20 px but keeps a width of
        // 300 triggers no refresh.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // The refresh is posted so it runs after the current layout pass, when the items are
            // in their new places.
            v.post(new HoverUpdateRunnable(menuView.hoverHelper));
        }
    }
}
