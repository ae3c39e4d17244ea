/*
 * The owner's lifecycle must be a LifecycleTracker. The first call builds and registers a
 * LifecycleScope and caches it there; later calls return that same scope.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** Gives each lifecycle owner its one LifecycleScope. */
public final class LifecycleScopes {
    public static LifecycleScope scopeOf(LifecycleOwner owner) {
        LifecycleTracker lifecycle = (LifecycleTracker) owner.getLifecycle();
        if (lifecycle.scope == null) {
            lifecycle.scope = new LifecycleScope(lifecycle);
            lifecycle.scope.register();
        }
        return lifecycle.scope;
    }
}
