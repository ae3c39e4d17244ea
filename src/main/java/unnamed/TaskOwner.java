package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/** The collector SuspendingContinuation emits a channel's elements to. */
public interface TaskOwner extends FlowCollector<Object> {
}
