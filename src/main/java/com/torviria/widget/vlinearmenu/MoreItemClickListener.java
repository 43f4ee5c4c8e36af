/*
 * Toggles the menu's overflow popup, anchoring it to the more item, and then rebinds every row of
 * the adapter.
 */
package com.torviria.widget.vlinearmenu;

import android.view.View;

import com.torviria.widget.popup.VListPopupWindow;

/** A tap on the more item: opens the popup with the items that do not fit the bar, or closes it. */
public final class MoreItemClickListener implements View.OnClickListener {
    private final VTalraLinView.MenuAdapter adapter;
    private final VTalraLinView.MenuItemViewHolder holder;

    public MoreItemClickListener(VTalraLinView.MenuAdapter adapter, VTalraLinView.MenuItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        VTalraLinView menuView = VTalraLinMaxWidthLayout.menuViewOf(adapter.recyclerView);
        VListPopupWindow popup = menuView == null ? null : menuView.popupWindow;
        // Without a menu view or popup, the click does nothing, and the rows are not rebound.
        if (popup == null) {
            return;
        }
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            // The popup is re-anchored each time it opens, because the more item's view may have
            // changed since the last open.
            popup.setAnchorView(holder.itemRoot);
            popup.show();
        }
        // Rows are rebound after both opening and closing the popup, so the bar is bound again
        // with the popup's current state.
        adapter.notifyDataSetChanged();
    }
}
