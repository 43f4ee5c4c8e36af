/*
 * Runnable that hides the soft keyboard attached to an activity's window, meant to be scheduled
 * after a dialog closes.
 */
package app.music.pagedialog;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHider implements Runnable {
    public final Context context;
    public final InputMethodManager inputMethodManager;
    /**
     * Stored but not used to vary behaviour: every value takes the same hide path in run().
     */
    public final int mode;

    public KeyboardHider(InputMethodManager inputMethodManager, Context context, int mode) {
        this.mode = mode;
        this.inputMethodManager = inputMethodManager;
        this.context = context;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The token comes from the activity's decor view, so context must be an Activity
                // or the cast throws; flag 0 hides the keyboard without extra conditions.
                inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
                break;
            default:
                inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
                break;
        }
    }
}
