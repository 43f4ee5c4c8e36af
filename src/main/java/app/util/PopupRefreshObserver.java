/*
 * Content observer that makes the keyboard popup recompute its thresholds whenever the observed
 * content changes. The handler passed in decides which thread runs the recalculation.
 */
package app.util;

import android.database.ContentObserver;
import android.os.Handler;

public final class PopupRefreshObserver extends ContentObserver {
    public final KeyboardPopupWindow popup;

    public PopupRefreshObserver(KeyboardPopupWindow keyboardPopupWindow, Handler handler) {
        super(handler);
        this.popup = keyboardPopupWindow;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.popup.computeThresholds();
    }
}
