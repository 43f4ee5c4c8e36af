/*
 * Finds the menu view from the holder's item root and re-anchors its popup to that root. It acts
 * only when the popup is already showing.
 */
package com.torviria.widget.vlinearmenu;

import com.torviria.widget.popup.VListPopupWindow;

/** Moves a showing overflow popup onto the more item's new view after the bar is rebound. */
public final class ItemPopupRunnable implements Runnable {
    private final VTalraLinView.MenuItemViewHolder holder;

    public ItemPopupRunnable(VTalraLinView.MenuItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        VTalraLinView menuView = VTalraLinMaxWidthLayout.menuViewOf(holder.itemRoot);
        VListPopupWindow popup = menuView == null ? null : menuView.popupWindow;
        // A closed popup stays closed. A showing one is given the new anchor and shown again, so
        // it follows the new view.
        if (popup != null && popup.isShowing()) {
            popup.setAnchorView(holder.itemRoot);
            popup.show();
        }
    }
}
