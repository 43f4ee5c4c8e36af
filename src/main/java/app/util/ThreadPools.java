/*
 * Holds two process-wide named thread pools sized from the CPU count and lazily wraps the IO pool
 * as an RxJava Scheduler. NormalTask receives CPU_COUNT for both size arguments, and IOTask
 * receives CPU_COUNT and twice that.
 */
package app.util;

import app.threadpool.NamedThreadPool;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 统一管理线程池
 */
public final class ThreadPools {
    public static final NamedThreadPool normalTaskPool;
    public static final NamedThreadPool ioTaskPool;
    public static volatile ExecutorScheduler ioScheduler;

    static {
        final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        normalTaskPool = new NamedThreadPool("NormalTask", CPU_COUNT, CPU_COUNT);
        ioTaskPool = new NamedThreadPool("IOTask", CPU_COUNT, CPU_COUNT * 2);
    }

    public static Scheduler getIoScheduler() {
        if (ioScheduler == null) {
            // Locks on TaskScheduler.class, the same monitor TaskScheduler.getInstance uses, so
            // the two lazy initialisations serialise against each other.
            synchronized (TaskScheduler.class) {
                if (ioScheduler == null) {
                    // makes sure the RxJava schedulers are initialised before the executor scheduler
                    Schedulers.io();
                    // The false argument makes the scheduler's workers non-interruptible.
                    ioScheduler = new ExecutorScheduler(ioTaskPool, false);
                }
            }
        }
        return ioScheduler;
    }
}
