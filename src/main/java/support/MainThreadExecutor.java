/*
 * Work posted to the shared Handler runs on the main thread, whichever thread posts it.
 */
package support;

import android.os.Handler;
import android.os.Looper;

/** Runs account callbacks on the main thread. */
public final class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }
}
