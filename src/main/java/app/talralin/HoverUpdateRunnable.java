/*
 * Debounces hover refreshes. Each run removes any pending message 255 from the controller's
 * handler and posts a new one 300 ms later. A burst of runs therefore leads to a single refresh,
 * after the last run.
 */
package app.talralin;

import android.os.Message;

public final class HoverUpdateRunnable implements Runnable {

    public final HoverController controller;


    public HoverUpdateRunnable(HoverController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Message msg = controller.handler.obtainMessage(255);
        if (msg != null) {
            controller.handler.removeMessages(msg.what);
            controller.handler.sendMessageDelayed(msg, 300L);
        }
    }
}
