/*
 * Stores the CacheOptions that subclasses read their caches from, fixed at construction.
 */
package unnamed;

/** Owns the image caches; DispatchTask kind 14 gives its memory cache. */
public class CacheOwner {
    public final CacheOptions loader;

    public CacheOwner(CacheOptions loader) {
        this.loader = loader;
    }
}
