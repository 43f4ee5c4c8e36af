/*
 * Unchecks the conversation list's common-words box whenever the popup it is attached to is
 * dismissed, so the toggle follows the popup's state.
 */
package app.obtedor.anim;

import android.widget.PopupWindow;

import com.vivo.accessibility.call.win.ConvListView;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ConvListView listView;

    public PopupDismissListener(ConvListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss() {
        this.listView.commonWordsBox.setChecked(false);
    }
}
