/*
 * emit wraps the Kotlin continuation in a CollectorFrame before calling collect, so collect and
 * handle see the app's own continuation type.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The app's flow collector: a kotlinx FlowCollector. Kotlin implementers override emit; Java ones
 * override collect or handle, which emit reaches through a CollectorFrame.
 */
public interface ValueCollector extends FlowCollector<Object> {
    @Override
    default Object emit(Object value, Continuation<? super Unit> continuation) {
        return collect(value, new CollectorFrame(continuation));
    }

    default Object collect(Object value, ContinuationBase continuation) {
        // The cast holds on the emit path. A caller that passes any other ContinuationBase to
        // collect gets a ClassCastException.
        return handle(value, (CollectorFrame) continuation);
    }

    default Object handle(Object value, CollectorFrame continuation) {
        throw new AbstractMethodError(getClass().getName() + " collects nothing");
    }
}
