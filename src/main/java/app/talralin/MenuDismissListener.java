/*
 * A popup dismiss listener whose callback does nothing.
 */
package app.talralin;

import android.widget.PopupWindow;

public final class MenuDismissListener implements PopupWindow.OnDismissListener {
    public MenuDismissListener() {}

    @Override
    public void onDismiss() {
    }
}
