/*
 * Implementers write the two-argument form that takes LifecycleOwnerHandle and LifecycleEvent. The
 * default androidx callback converts into that form: an owner that is already a handle passes
 * through as is, and any other owner is wrapped in a lambda that returns its lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** A lifecycle observer written against the app's event names. */
public interface LifecycleEventCallback extends LifecycleEventObserver {
    void onStateChanged(LifecycleOwnerHandle owner, LifecycleEvent event);

    @Override
    default void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        LifecycleOwnerHandle handle = owner instanceof LifecycleOwnerHandle ? (LifecycleOwnerHandle) owner : owner::getLifecycle;
        onStateChanged(handle, LifecycleEvent.of(event));
    }
}
