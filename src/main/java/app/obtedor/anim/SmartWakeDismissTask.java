/*
 * Runnable that sends one broadcast with a fixed action and does nothing when it was built with a
 * null context.
 */
package app.obtedor.anim;

import android.content.Context;
import android.content.Intent;

public final class SmartWakeDismissTask implements Runnable {
    public final Context context;

    public SmartWakeDismissTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        if (context != null) {
            context.sendBroadcast(new Intent("com.vivo.smartwake.dismiss"));
        }
    }
}
