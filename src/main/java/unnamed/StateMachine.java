/*
 * On the first call, with no state, it creates a ContinuationState at label 1 and invokes the
 * callback; a suspension marker is returned as is. Otherwise, or when the callback returned
 * directly, the stored input goes through throwOnFailure, so a failed Result rethrows its
 * exception. A successful input is recorded as the result and returned.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Calls a suspend function on a receiver through a ContinuationState and returns its result;
 * when the call suspends, the state re-enters run with nulls once it is resumed.
 */
public final class StateMachine {
    public static Object run(SuspendFunction callback, Object receiver, Continuation completion, ContinuationState state) {
        if (state == null) {
            state = new ContinuationState(completion);
            state.callback = callback;
            state.label = 1;
            Object value = callback.invoke(receiver, state);
            if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return value;
            }
            state.input = value;
        }
        ResultKt.throwOnFailure(state.input);
        state.result = state.input;
        return state.result;
    }
}
