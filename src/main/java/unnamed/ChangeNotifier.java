/*
 * Publishes the latest set of changed preference keys through a StateFlow that collectors observe.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Publishes the keys of the preferences that changed last. */
public final class ChangeNotifier {
    /**
     * Starts with an empty set, so collectors get a value at once.
     */
    public final MutableStateFlow<Set<?>> changes = StateFlowKt.MutableStateFlow(Collections.emptySet());

    public void notifyChanged(LinkedHashSet<?> keys) {
        // StateFlow drops a value equal to the current one, so an equal key set is not emitted
        // again.
        changes.setValue(keys);
    }
}
