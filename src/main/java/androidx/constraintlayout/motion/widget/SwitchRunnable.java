/*
 * Runs one step on two objects chosen by opcode; only opcode 9 acts, hiding the keyboard of the
 * screen passed as second through the input method manager passed as first.
 */
package androidx.constraintlayout.motion.widget;

import android.view.inputmethod.InputMethodManager;

import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity;

/** A step on two objects, picked by opcode. */
public final class SwitchRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;

    public SwitchRunnable(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Any other opcode returns without effect; for 9, a wrong type in either slot makes a cast
        // throw ClassCastException.
        if (opcode == 9) {
            // The rename dialog is gone: its keyboard goes too.
            BeltaRaRepositoryActivity activity = (BeltaRaRepositoryActivity) second;
            ((InputMethodManager) first).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
