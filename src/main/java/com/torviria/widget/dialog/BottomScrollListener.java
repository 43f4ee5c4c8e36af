/*
 * Forwards each change in the button scroll view's scrollability to the dialog, with false as the
 * first argument and the new state as the second.
 */
package com.torviria.widget.dialog;

/** Tells the dialog when its button area has more buttons than room. */
public final class BottomScrollListener implements VCustomScrollView.OnScrollableChangeListener {
    private final RequestListener alert;

    public BottomScrollListener(RequestListener alert) {
        this.alert = alert;
    }

    @Override
    public void onScrollableChanged(boolean scrollable) {
        alert.dialog.onScrollableChanged(false, scrollable);
    }
}
