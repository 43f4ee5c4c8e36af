/*
 * Runs runnables on the Android main thread through RxAndroid's main-thread scheduler and offers a
 * lazily created singleton. schedule returns a Disposable that can cancel the pending run; post
 * returns nothing, so its run cannot be cancelled.
 */
package app.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class TaskScheduler {
    @Nullable
    public static volatile TaskScheduler instance;

    public static Disposable schedule(@MainThread final @NonNull Runnable run, long timeout, @NonNull TimeUnit unit) {
        // timeout is the delay before run executes, measured in unit.
        return AndroidSchedulers.mainThread().scheduleDirect(run, timeout, unit);
    }

    public static void post(@MainThread final @NonNull Runnable run) {
        AndroidSchedulers.mainThread().scheduleDirect(run);
    }

    public static @NonNull TaskScheduler getInstance() {
        // Double-checked locking on the volatile field; the second check stops two racing threads
        // from both creating an instance.
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }
}
