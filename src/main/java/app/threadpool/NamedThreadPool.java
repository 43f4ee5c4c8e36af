/*
 * A fixed-size pool whose threads are named after the pool, with a bounded task queue and a
 * private one-thread scheduler for retrying rejected work. execute wraps plain runnables in
 * PoolNamedRunnable so it can ask whether the caller already runs on this pool's thread; if so, it
 * runs the task inline instead of queuing it. When the queue is full, RetryRejectionHandler
 * cancels FutureTasks and hands other tasks to the scheduler after 500 ms. Each shutdown path also
 * stops the scheduler.
 */
package app.threadpool;

import android.os.Process;
import android.text.TextUtils;

import app.util.Va11yLog;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带名称的线程池，使用 {@link NamedThreadFactory} 创建线程池内线程
 */
public final class NamedThreadPool extends ThreadPoolExecutor {

    /**
     * 默认线程优先级
     */
    public static final int DEFAULT_PRIORITY = Process.THREAD_PRIORITY_DEFAULT;

    public final String poolName;
    public final ScheduledExecutorService scheduler;

    public NamedThreadPool(String poolName, int poolSize, int taskQueueCapacity) {
        // Core and max sizes are equal and keep-alive is 0 ms, so the pool stays at poolSize
        // threads; once those are busy and taskQueueCapacity tasks wait, further submits reach the
        // rejection handler.
        super(
                poolSize,
                poolSize,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(taskQueueCapacity),
                new NamedThreadFactory(poolName),
                new RetryRejectionHandler());

        // TextUtils.isEmpty rejects both null and the empty string; the check can only run after
        // super, which has already built the factory.
        if (TextUtils.isEmpty(poolName)) {
            throw new IllegalArgumentException("pool name can't be null!");
        }
        this.poolName = poolName;
        scheduler =
                Executors.newScheduledThreadPool(
                        1, new NamedThreadFactory("ScheduledTask-" + this.poolName));
    }

    @Override
    public final void execute(Runnable command) {

        if (command == null) {
            throw new NullPointerException();
        }

        // Tasks that already implement PoolTask keep their own belongsTo and onRejected.
        if (!(command instanceof PoolTask)) {
            command = new PoolNamedRunnable(command);
        }

        // For example, a task running on thread io-thread-2 that submits to pool io runs at once
        // on that thread.
        if (((PoolTask) command).belongsTo(poolName)) {
            command.run();
        } else {
            super.execute(command);
        }
    }

    @Override
    public final void finalize() {
        super.finalize();
        scheduler.shutdown();
    }

    /**
     * The scheduler owns its own thread, so it is stopped together with the pool.
     */
    @Override
    public final void shutdown() {
        scheduler.shutdown();
        super.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {

        scheduler.shutdownNow();
        return super.shutdownNow();
    }

    /**
     * Runs once the pool has fully terminated; shutdownNow here also drops any retries still
     * waiting on the scheduler.
     */
    @Override
    public final void terminated() {
        super.terminated();
        scheduler.shutdownNow();
    }

    public static final class NamedThreadFactory implements ThreadFactory {

        /**
         * Starts at 1, so threads are named poolName-thread-1, poolName-thread-2 and so on.
         */
        public final AtomicInteger counter = new AtomicInteger(1);
        public final int priority;
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory(final String poolName) {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = poolName + "-thread-";
            priority = DEFAULT_PRIORITY;
        }

        @Override
        public final Thread newThread(final Runnable r) {
            // Stack size 0 requests no particular size. Process.setThreadPriority acts on the
            // calling thread, so it is called inside run, on the new thread itself.
            Thread t = new Thread(group, r, namePrefix + counter.getAndIncrement(), 0) {
                @Override
                public void run() {

                    Process.setThreadPriority(priority);

                    super.run();
                }
            };
            // New threads inherit daemon status and Java priority from the creating thread, so
            // both are reset to fixed values.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

    public static final class RetryRejectionHandler implements RejectedExecutionHandler {

        /**
         * FutureTask任务被取消，其余任务延迟500毫秒后交给调度线程处理
         */
        @Override
        public final void rejectedExecution(final Runnable r, final ThreadPoolExecutor p) {
            Va11yLog.debug("AggregationPool", "rejectedExecution r: " + r);
            // Tasks rejected after shutdown are dropped.
            if (p.isShutdown()) {
                return;
            }

            // Cancelling with interruption makes the future's get throw CancellationException
            // instead of waiting.
            if (r instanceof FutureTask<?>) {
                (((FutureTask) r)).cancel(true);
            } else {
                if (r instanceof PoolTask) {
                    ((PoolTask) r).onRejected();
                }

                NamedThreadPool ar = (NamedThreadPool) p;
                // Deferred by 500 ms on the pool's own scheduler thread, holding the pool and the
                // rejected task.
                ar.scheduler.schedule(
                        new androidx.constraintlayout.motion.widget.OpcodeArgumentTask(8, ar, r), 500L, TimeUnit.MILLISECONDS);
            }
        }
    }
}
