/*
 * Adapts a plain Runnable to PoolTask: running it calls the wrapped task if one is present,
 * rejection needs no action, and pool membership is judged from the current thread's name.
 */
package app.threadpool;

import android.text.TextUtils;

/**
 * Runnable包装类
 */
public final class PoolNamedRunnable implements PoolTask, Runnable {

    public final Runnable delegate;

    /**
     * 创建Runnable包装器
     *
     * @param task 要包装的任务
     */
    public PoolNamedRunnable(final Runnable task) {
        delegate = task;
    }

    @Override
    public final void onRejected() {
    }

    /**
     * 判断是否属于当前线程池
     * <p>如果由执行线程池中的线程执行该任务，则规定为该任务属于该线程池</p>
     *
     * @param poolName 线程池名称
     * @return 是否属于该线程池
     */
    @Override
    public final boolean belongsTo(final String poolName) {
        // A null or empty pool name matches no thread.
        if (TextUtils.isEmpty(poolName)) {
            return false;
        }
        String threadName = null;
        if (TextUtils.isEmpty(threadName)) {
            threadName = Thread.currentThread().getName();
        }

        // Pool threads are named poolName-thread-N, so the prefix test matches them; for example,
        // io-thread-3 belongs to pool io.
        return TextUtils.equals(threadName, poolName) || threadName.startsWith(poolName);
    }

    /**
     * 执行任务的具体方法
     */
    public final void runDelegate() {
        if (delegate != null) {
            delegate.run();
        }
    }

    @Override
    public final void run() {
        runDelegate();
    }
}
