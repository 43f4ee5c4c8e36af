/*
 * Calls startRecognize on the owner window's conversation panel when run, so that call can be
 * posted or delayed.
 */
package app.obtedor.anim;

import com.vivo.accessibility.call.win.FloatWindow;

public final class OwnerRefreshRunnable implements Runnable {
    
    public final FloatWindow owner;
    
    public OwnerRefreshRunnable(FloatWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.convListView.startRecognize();
    }
}
