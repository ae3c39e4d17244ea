/*
 * Wraps one task so that its SerialExecutor is asked for the next task whenever this one ends.
 */
package unnamed;

/** Runs one task of a SerialExecutor, then lets the executor hand over the next. */
public final class SerialTask implements Runnable {
    public final SerialExecutor executor;
    public final Runnable task;
    public final byte kind;

    public SerialTask(SerialExecutor executor, Runnable task, byte kind) {
        this.executor = executor;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            // This runs in finally, so the executor still schedules the next task when this one
            // throws; the exception then propagates.
            executor.scheduleNext();
        }
    }
}
