/*
 * Wraps a throwable so a failure can travel as an ordinary result value.
 */
package unnamed;

/** A failed result handed to a PendingContinuation. */
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
