/*
 * Pairs a parsed shape with the update time it belongs to, so callers can compare that time with a
 * newer one.
 */
package unnamed;

import java.time.ZonedDateTime;

/** An area's parsed shape with the update time it was parsed for. */
public final class CacheEntry {
    public final ZonedDateTime updatedAt;
    public final Shape shape;

    public CacheEntry(ZonedDateTime updatedAt, Shape shape) {
        this.updatedAt = updatedAt;
        this.shape = shape;
    }
}
