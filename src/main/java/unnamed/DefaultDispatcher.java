/*
 * Shared default dispatcher that hands every runnable to one SchedulerPool, built from
 * SchedulerConfig values when the class loads. Normal dispatches and yield dispatches differ only
 * in the flag passed with the task.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class DefaultDispatcher extends ExecutorDispatcher {
    public static final DefaultDispatcher INSTANCE;
    public SchedulerPool threadPool;

    static {
        DefaultDispatcher dispatcher = new DefaultDispatcher();
        dispatcher.threadPool = new SchedulerPool(SchedulerConfig.corePoolSize, SchedulerConfig.maxPoolSize,
                SchedulerConfig.idleWorkerKeepAliveNs, SchedulerConfig.schedulerName);
        INSTANCE = dispatcher;
    }

    @Override
    public final void dispatch(Job job, Runnable runnable) {
        SchedulerPool.submit(this.threadPool, runnable, 6);
    }

    @Override
    public final void dispatchYield(Job job, Runnable runnable) {
        SchedulerPool.submit(this.threadPool, runnable, 2);
    }

    @Override
    public final BaseDispatcher limitedParallelism(int parallelism) {
        MapUtils.checkParallelism(parallelism);
        // A limit at or above the core pool size would restrict nothing, so the dispatcher itself
        // is returned. Smaller limits, once the value is checked, get the base class's limited
        // view.
        return parallelism >= SchedulerConfig.corePoolSize ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
