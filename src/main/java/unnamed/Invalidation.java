/*
 * refresh is synchronized, so two calls cannot read the same version and lose an increment. Each
 * call yields a new, distinct value, which the StateFlow emits rather than dropping as equal.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Tells observers that stored data changed: version goes up on every refresh. */
public final class Invalidation {
    public final MutableStateFlow<Long> version = StateFlowKt.MutableStateFlow(0L);

    public synchronized void refresh() {
        version.setValue(version.getValue() + 1);
    }
}
