/*
 * Immutable memory cache status: entry count plus current and maximum size in bytes, stored as
 * given.
 */
package unnamed;

/** Memory cache status: distinct keys, current and maximum size in bytes. */
public final class CacheCounts {
    public final int count;
    public final long size;
    public final long maxSize;

    public CacheCounts(int count, long size, long maxSize) {
        this.count = count;
        this.size = size;
        this.maxSize = maxSize;
    }
}
