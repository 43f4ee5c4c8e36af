/*
 * Raises a scroll view's top and bottom padding to at least the given insets.
 */
package com.torviria.widget.dialog;

/** The insets at the top and bottom of a dialog scroll view, which keep its content clear of the rounded corners. */
public final class ScrollCoverHelper {
    private final VCustomScrollView view;

    ScrollCoverHelper(VCustomScrollView view) {
        this.view = view;
    }

    public void setCoverPadding(int top, int bottom) {
        // Padding only grows here and is never reduced. For example, a current top of 10 with a
        // request of 6 stays 10, while a request of 16 gives 16. Left and right padding are kept
        // as they are.
        view.setPadding(view.getPaddingLeft(), Math.max(view.getPaddingTop(), top), view.getPaddingRight(),
                Math.max(view.getPaddingBottom(), bottom));
    }
}
