/*
 * Runnable that shows the keyboard popup below the voice record view with zero offsets and gravity
 * 0, so the showing can be deferred by posting it to a handler or view.
 */
package app.util;

import android.view.View;

import com.vivo.accessibility.hear.ui.VoiceRecordView;

public final class ShowDropDownTask implements Runnable {
    public final KeyboardPopupWindow popup;
    public final View anchor;

    public ShowDropDownTask(KeyboardPopupWindow keyboardPopupWindow, VoiceRecordView voiceRecordView) {
        this.popup = keyboardPopupWindow;
        this.anchor = voiceRecordView;
    }

    @Override
    public final void run() {
        this.popup.showAsDropDown(this.anchor, 0, 0, 0);
    }
}
