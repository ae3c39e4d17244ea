/*
 * Adds nothing to SuspendLambda: arity and continuation go straight to the superclass constructor.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** The suspend lambda base under the name AppCoroutine extends. */
public abstract class Lambda extends SuspendLambda {
    protected Lambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
