/*
 * Touch listener that closes the conversation list's popup and input method on every touch. The
 * mode only selects a branch, and all three branches do the same.
 */
package app.obtedor.anim;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.accessibility.call.win.ConvListView;

public final class ListTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ConvListView listView;

    public ListTouchListener(ConvListView listView, int mode) {
        this.mode = mode;
        this.listView = listView;
    }

    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
        ConvListView cl = this.listView;
        switch (mode) {
            case 0:
                cl.dismissPopupAndHideInput();
                // Returning false leaves the event unconsumed, so the touched view still handles
                // it.
                return false;
            case 1:
                cl.dismissPopupAndHideInput();
                return false;
            default:
                cl.dismissPopupAndHideInput();
                return false;
        }
    }
}
