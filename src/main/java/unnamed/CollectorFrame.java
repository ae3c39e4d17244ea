/*
 * A continuation frame that links a collector call back to its caller.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** The frame a Java collector receives: hands the result it is resumed with on to the continuation it wraps. */
public final class CollectorFrame extends ContinuationBase implements ContinuationLink {
    public CollectorFrame(Continuation continuation) {
        super(continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed Result is rethrown, so the completion resumes with the exception. A success is
        // returned, and the completion resumes with that same value.
        ResultKt.throwOnFailure(result);
        return result;
    }
}
