/*
 * Reacts to a VCustomScrollView changing between fitting and overflowing, toggling the divider and
 * passing the change on to the dialog.
 */
package com.torviria.widget.dialog;

import android.view.View;

/** Shows the divider above the buttons while the dialog's content scrolls. */
public final class ScrollListener implements VCustomScrollView.OnScrollableChangeListener {
    private final RequestListener alert;

    public ScrollListener(RequestListener alert) {
        this.alert = alert;
    }

    @Override
    public void onScrollableChanged(boolean scrollable) {
        if (alert.dividerView != null) {
            // The divider shows only when the content overflows and a button panel exists. A
            // dialog with no buttons never shows it, even when its content scrolls.
            alert.dividerView.setVisibility(scrollable && alert.hasButtonPanel ? View.VISIBLE : View.GONE);
        }
        alert.dialog.onScrollableChanged(scrollable, false);
    }
}
