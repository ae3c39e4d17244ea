/*
 * Subclasses write only the swapped create and the state machine in invokeSuspend.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Base of the app's Java suspend lambdas. They write create(completion, value), the reverse of
 * Kotlin's create(value, completion); the Kotlin form hands on to it, so kotlinx launch and
 * withContext start them like any Kotlin suspend lambda.
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    protected SuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public abstract Continuation create(Continuation completion, Object value);

    /**
     * Final, so no subclass can override the Kotlin-order entry and bypass the argument swap.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
