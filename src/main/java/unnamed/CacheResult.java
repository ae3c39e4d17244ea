/*
 * Pairs memory and disk status, stored as given, so callers must check each part for null.
 */
package unnamed;

/** The image cache status (AppCoroutine kind 1); either part is null when that cache is absent. */
public final class CacheResult {
    public final CacheCounts memory;
    public final CacheInfo disk;

    public CacheResult(CacheCounts memory, CacheInfo disk) {
        this.memory = memory;
        this.disk = disk;
    }
}
