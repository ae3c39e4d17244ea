/*
 * Because it is a CancellationException, it cancels a waiting coroutine rather than counting as a
 * failure.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/** Thrown to a caller waiting on a lifecycle that was destroyed first. */
public final class LifecycleDestroyedException extends CancellationException {
    public LifecycleDestroyedException(String message) {
        super(message);
    }
}
