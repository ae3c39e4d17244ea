package unnamed;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

/** The default dispatcher's worker pool: a kotlinx coroutine scheduler. */
public final class SchedulerPool {
    public final CoroutineScheduler scheduler;

    public SchedulerPool(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.scheduler = new CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    /** Runs task on the pool; defaults is the call's default-argument mask: without bit 4 the task is queued fairly (a yield). */
    public static void submit(SchedulerPool pool, Runnable task, int defaults) {
        pool.scheduler.dispatch(task, false, (defaults & 4) == 0);
    }
}
