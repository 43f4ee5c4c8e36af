/*
 * When a dialog is dismissed, hides the soft keyboard of the hosting activity after a short delay,
 * through the shared TaskScheduler and KeyboardHider.
 */
package app.music.pagedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.TimeUnit;

import app.util.TaskScheduler;

public final class KeyboardDismissListener implements DialogInterface.OnDismissListener {
    public final Context context;
    public final InputMethodManager inputMethodManager;

    public KeyboardDismissListener(InputMethodManager inputMethodManager, Context context) {
        this.inputMethodManager = inputMethodManager;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Mode 0 and a 300 ms delay; the context must be an Activity, because KeyboardHider casts
        // it before reading its window token.
        TaskScheduler.getInstance().schedule(new KeyboardHider(inputMethodManager, context, 0), 300, TimeUnit.MILLISECONDS);
    }
}
