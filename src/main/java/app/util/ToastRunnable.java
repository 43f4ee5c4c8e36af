/*
 * Main-thread half of ToastUtils.showToast for calls made off the main thread. It cancels the
 * previous toast, builds and shows the new one, and records it in ToastUtils.lastToast.
 */
package app.util;

import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * @ClassName 显示toast
 * @Description 显示toast
 */
public final class ToastRunnable implements Runnable {
    public final int duration;
    public final String message;

    public ToastRunnable(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            ToastUtils.cancelLastToast();
            Toast toast = ToastUtils.createToast(duration, message);
            toast.show();
            ToastUtils.lastToast = new WeakReference<>(toast);
        } catch (Exception exception) {
            // The exception is logged and not rethrown, so a failed toast does not crash the main
            // looper.
            Va11yLog.errorWithThrowable("ToastUtils", "error is ", exception);
        }
    }
}
