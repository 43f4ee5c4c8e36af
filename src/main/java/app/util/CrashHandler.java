/*
 * Uncaught-exception handler that runs and then clears registered cleanup callbacks, and logs the
 * crash. It then reports an event and hands the crash to the previous handler, or kills the
 * process when no handler is set.
 */
package app.util;

import androidx.annotation.NonNull;

import java.util.List;

import common.CollectionUtils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler;
    public List<Runnable> callbacks;

    /**
     * Holder idiom: INSTANCE is created on the first access to Holder.
     */
    public static final class Holder {
        public static final CrashHandler INSTANCE = new CrashHandler();
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable tr) {
        if (null != this.callbacks) {
            for (Runnable runnable : this.callbacks) {
                // Callbacks run in list order on the crashing thread; one that throws skips the
                // rest, including the clear.
                runnable.run();
            }
            this.callbacks.clear();
        }

        Va11yLog.errorWithThrowable("CrashHandler", "program's crash catch: ", tr);
        if (defaultHandler != null) {
            CollectionUtils.reportEvent("10105_7", "10105_7_1", "phone");
            defaultHandler.uncaughtException(thread, tr);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
