/*
 * A suspend function object that forwards each value to a flow collector's emit.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** The suspend block value -> collector.emit(value) that SuspendingCollector runs in its context. */
public final class CollectorWrapper implements SuspendFunction {
    public final FlowCollector collector;

    public CollectorWrapper(FlowCollector collector, Continuation completion, byte kind) {
        this.collector = collector;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        // Returns emit's own result, which is COROUTINE_SUSPENDED when the collector suspends, so
        // the caller suspends too.
        return collector.emit(value, (Continuation) continuation);
    }
}
