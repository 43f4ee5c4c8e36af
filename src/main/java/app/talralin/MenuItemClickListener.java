/*
 * Handles clicks in the overflow popup list. It selects the item at the clicked position of
 * overflowItems, notifies menuChangeListener with that item's order, and dismisses the popup.
 */
package app.talralin;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.widget.vlinearmenu.VTalraLinView;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final VTalraLinView menuView;

    public MenuItemClickListener(VTalraLinView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VTalraLinView.selectMenuItem(this.menuView, (MenuItem2) VCollectionUtils.getItem(this.menuView.overflowItems, position));
        // The item is looked up again for the listener. The listener is called only if a listener
        // is set and the lookup found an item. The popup is dismissed in every case.
        MenuItem2 item = (MenuItem2) VCollectionUtils.getItem(this.menuView.overflowItems, position);
        if (this.menuView.menuChangeListener != null && item != null) {
            this.menuView.menuChangeListener.onMenuChanged(item.order);
        }

        ((ListPopupWindow) this.menuView.popupWindow).dismiss();
    }
}
