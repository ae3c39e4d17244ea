/*
 * Reacts only to ON_CREATE. It then unregisters itself and, for hosts with a saved-state registry,
 * consumes the state saved under the restarter key so it is not handed out again.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Attached to a saved-state host at construction: once it is created, takes the state kept for recreation and leaves. */
public final class StateObserver implements LifecycleEventObserver {
    public final LifecycleHost host;
    public final byte kind;

    public StateObserver(LifecycleHost host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_CREATE) {
            return;
        }
        // Removing itself first makes this run at most once per host.
        host.lifecycle().removeObserver(this);
        // Other hosts only lose the observer.
        if (host instanceof SavedStateHost) {
            ((SavedStateHost) host).registry().consumeRestoredStateForKey("androidx.savedstate.Restarter");
        }
    }
}
