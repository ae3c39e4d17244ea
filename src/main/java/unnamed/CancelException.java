/*
 * A CancellationException carrying only a message, so coroutines treat it as cancellation rather
 * than failure.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/** Cancels a scoped flow's child without cancelling the scope. */
public final class CancelException extends CancellationException {
    public CancelException(String message) {
        super(message);
    }
}
