/*
 * Runs as a Runnable, so it can be posted until after the list has laid out its rows.
 */
package app.ui.popup;

import android.widget.ListView;

import com.torviria.widget.popup.VListPopupWindow;

/** Shows the popup list's scroll bar only when the list is longer than the popup. */
public final class ScrollEdgeChecker implements Runnable {
    private final VListPopupWindow popup;
    private final ListView listView;

    public ScrollEdgeChecker(VListPopupWindow popup, ListView listView) {
        this.popup = popup;
        this.listView = listView;
    }

    @Override
    public void run() {
        // canScrollVertically(1) asks about scrolling down and -1 about scrolling up. A list that
        // fits inside the popup answers false to both, so its bar is hidden. A popup that is no
        // longer showing also hides the bar.
        boolean scrolls = listView.canScrollVertically(1) || listView.canScrollVertically(-1);
        listView.setVerticalScrollBarEnabled(scrolls && popup.isShowing());
    }
}
