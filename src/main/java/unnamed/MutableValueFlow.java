/*
 * Wraps a MutableStateFlow; reads, writes and collection all go through state.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

/** A value that can be read, set and collected as a state flow. */
public final class MutableValueFlow {
    public final MutableStateFlow state;

    public MutableValueFlow(MutableStateFlow state) {
        this.state = state;
    }
}
