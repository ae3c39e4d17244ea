/*
 * Collector that passes each value to the wrapped collector through AreaRowMapper.emitAll. It uses
 * the job and a state captured once, at construction. collect returns the suspension marker
 * unchanged and turns any other outcome into Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.Job;

public final class SuspendingCollector implements ValueCollector {

    public final Job context;

    public final Object state;

    public final CollectorWrapper wrapper;

    public SuspendingCollector(ValueCollector collector, Job context) {
        this.context = context;
        this.state = CloseHelper.initialState(context);
        this.wrapper = new CollectorWrapper(collector, null, (byte) 13);
    }

    @Override
    public final Object collect(Object value, ContinuationBase continuation) {
        Object result = AreaRowMapper.emitAll(this.context, value, this.state, this.wrapper, continuation);

        return result == CoroutineSingletons.COROUTINE_SUSPENDED ?
                result :
                Unit.INSTANCE;
    }
}
