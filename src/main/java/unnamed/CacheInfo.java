/*
 * Immutable disk cache status made of three values: the size and maximum in bytes, and the
 * directory text, all stored as passed.
 */
package unnamed;

/** Disk cache status: size and maximum in bytes, and its directory ("~" for the given base). */
public final class CacheInfo {
    public final long size;
    public final long maxSize;
    public final String directory;

    public CacheInfo(long size, long maxSize, String directory) {
        this.size = size;
        this.maxSize = maxSize;
        this.directory = directory;
    }
}
