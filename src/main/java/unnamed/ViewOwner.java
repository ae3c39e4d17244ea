/*
 * The registry is created on the first getLifecycle or ensureInitialized call and reused
 * afterwards, so every caller sees one lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/** The lifecycle of one screen view: created with the view and destroyed with it. */
public final class ViewOwner implements LifecycleSource {
    public LifecycleTracker registry;

    public void ensureInitialized() {
        if (registry == null) {
            registry = new LifecycleTracker(this);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        ensureInitialized();
        return registry;
    }
}
