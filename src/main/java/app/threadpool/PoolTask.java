package app.threadpool;

/**
 * Lets a pool run a task inline on its own threads and tell a task it was rejected.
 */
public interface PoolTask {
    /**
     * 任务被拒绝
     */
    void onRejected();

    /**
     * 判断该任务是否属于poolName所代表的线程池
     *
     * @param poolName 线程池名称
     * @return 如果该任务将在poolName线程池中运行，则返回true；否则返回false
     */
    boolean belongsTo(String poolName);
}
