/*
 * Wraps a coroutine continuation so that callers can resume it with either a plain value or a
 * FailureResult.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** A suspended caller waiting on a lifecycle; a FailureResult resumes it with that exception. */
public final class PendingContinuation {
    public final Continuation continuation;

    public PendingContinuation(Continuation continuation) {
        this.continuation = continuation;
    }

    public void resumeWith(Object result) {
        // createFailure wraps the exception so the resumed coroutine sees it thrown. Any other
        // object, null included, resumes the coroutine as a success value.
        continuation.resumeWith(result instanceof FailureResult ? ResultKt.createFailure(((FailureResult) result).exception) : result);
    }
}
