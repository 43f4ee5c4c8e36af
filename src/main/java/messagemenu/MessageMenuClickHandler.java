/*
 * Handles clicks in the message popup menu. For the five menu item ids it dismisses the popup if
 * it is showing and then passes the click to clickListener. Clicks on any other view are ignored.
 */
package messagemenu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.vivo.accessibility.hear.R;

import hear.ui.helpers.PopupHolder;

public final class MessageMenuClickHandler implements View.OnClickListener {

    public Context context = null;
    public PopupHolder popup = null;
    public View.OnClickListener clickListener = null;
    public int offsetX = 0;
    public int offsetY = 0;

    public MessageMenuClickHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns false when there is no holder or the holder has no window.
     */
    public final boolean isMenuShowing() {
        if (popup == null) {
            return false;
        }
        PopupWindow window = popup.popupWindow;
        return window != null && window.isShowing();
    }

    public final void hideMenu() {
        if (isMenuShowing()) {
            popup.dismissPopup();
        }
    }

    @Override
    public final void onClick(View v) {
        int i = v.getId();
        if (i == R.id.copy_msg || i == R.id.mark_msg || i == R.id.enquire_msg || i == R.id.del_msg || i == R.id.multi_msg) {
            // The menu is dismissed before the forwarded action runs.
            hideMenu();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
}
