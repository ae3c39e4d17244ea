/*
 * An abstract base whose subclasses define only invokeSuspend.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Base of the hand-written state-machine continuations: a Kotlin ContinuationImpl. */
public abstract class ContinuationBase extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    protected ContinuationBase(Continuation completion) {
        super(completion);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
