package unnamed;

import kotlin.coroutines.Continuation;

/** The continuation of a suspended receive. */
public interface ReceiveContinuation extends Continuation<Object> {
}
