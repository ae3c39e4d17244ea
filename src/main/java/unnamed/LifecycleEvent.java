/*
 * Converts to and from androidx's Lifecycle.Event by ordinal, so the constants must stay in
 * exactly androidx's order; for example, ON_PAUSE at index 3 maps to Lifecycle.Event.ON_PAUSE.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/** The lifecycle events under the app's own name, in the order and meaning of androidx's Lifecycle.Event. */
public enum LifecycleEvent {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY;

    public Lifecycle.Event event() {
        return Lifecycle.Event.values()[ordinal()];
    }

    public static LifecycleEvent of(Lifecycle.Event event) {
        return values()[event.ordinal()];
    }
}
