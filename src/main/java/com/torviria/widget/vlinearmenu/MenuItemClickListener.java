/*
 * Looks up the menu view from the adapter's recycler view at click time, selects the item, and
 * passes the item's order to the menu's change listener.
 */
package com.torviria.widget.vlinearmenu;

import android.view.View;

import app.talralin.MenuItem2;

/** A tap on a menu item in the bar: selects it as the menu's choice mode says and tells the menu's listener. */
public final class MenuItemClickListener implements View.OnClickListener {
    private final VTalraLinView.MenuAdapter adapter;
    private final MenuItem2 item;

    public MenuItemClickListener(VTalraLinView.MenuAdapter adapter, MenuItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VTalraLinView menuView = VTalraLinMaxWidthLayout.menuViewOf(adapter.recyclerView);
        // Nothing happens when the recycler view has no menu view or the item is disabled, and
        // then the listener is not called either.
        if (menuView == null || !item.enabled) {
            return;
        }
        VTalraLinView.selectMenuItem(menuView, item);
        if (menuView.menuChangeListener != null) {
            // The listener receives the item's order, not the position of the clicked view.
            menuView.menuChangeListener.onMenuChanged(item.order);
        }
    }
}
