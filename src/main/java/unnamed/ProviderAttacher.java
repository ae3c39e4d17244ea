/*
 * Waits for a lifecycle's ON_CREATE event, then detaches itself and has the provider restore its
 * saved handles; any other event is ignored.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Restores the saved-state handles once their owner is created, then stops observing. */
public final class ProviderAttacher implements LifecycleEventObserver {
    public final HandlesProvider provider;
    public final byte kind;

    public ProviderAttacher(HandlesProvider provider, byte kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // Removing itself before restoring means this observer acts only once per
            // registration, even if later events would reach it.
            source.getLifecycle().removeObserver(this);
            provider.restoreState();
        }
    }
}
