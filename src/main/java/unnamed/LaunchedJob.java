/*
 * Adapts a kotlinx Job to CancellableJob by forwarding cancel with its cause; a null cause gives
 * the job its default cancellation exception.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/** The job of a launched coroutine. */
public final class LaunchedJob implements CancellableJob {
    public final Job job;

    public LaunchedJob(Job job) {
        this.job = job;
    }

    @Override
    public void cancel(CancellationException cause) {
        job.cancel(cause);
    }
}
