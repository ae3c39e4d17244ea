/*
 * Two Lazy holders, set once, so neither cache is built until its value is first read.
 */
package unnamed;

import kotlin.Lazy;

/** The image caches, each made on first use: lazyCache the memory cache, lazy the disk cache (a Value). */
public final class CacheOptions {
    public final Lazy lazyCache;
    public final Lazy lazy;

    public CacheOptions(Lazy lazyCache, Lazy lazy) {
        this.lazyCache = lazyCache;
        this.lazy = lazy;
    }
}
