/*
 * Adds no behaviour of its own: the strong and weak caches go straight to CacheSnapshot.
 */
package unnamed;

/** The memory cache DispatchTask kind 12 sizes from the memory class. */
public final class LayeredMemoryCache extends CacheSnapshot {
    public LayeredMemoryCache(StrongCache strongCache, WeakCache weakCache) {
        super(strongCache, weakCache);
    }
}
