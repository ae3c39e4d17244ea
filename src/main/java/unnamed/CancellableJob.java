/*
 * One method: cancel the running job, passing the cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/** A running job that can be cancelled. */
public interface CancellableJob {
    void cancel(CancellationException cause);
}
