/*
 * Bridges the androidx callback to the app's own types. The owner becomes a LifecycleSource and
 * the event is converted with LifecycleEvent.of before the abstract overload runs.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** A lifecycle observer that receives its owner as a LifecycleSource. */
public interface StateChangeObserver extends LifecycleEventObserver {
    void onStateChanged(LifecycleSource source, LifecycleEvent event);

    @Override
    default void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // An owner that already is a LifecycleSource is passed as is; any other is wrapped in a
        // lambda that returns its lifecycle.
        LifecycleSource source = owner instanceof LifecycleSource ? (LifecycleSource) owner : owner::getLifecycle;
        onStateChanged(source, LifecycleEvent.of(event));
    }
}
