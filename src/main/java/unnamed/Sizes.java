/*
 * Returns the exact size for any Collection and the caller's default for other iterables, without
 * iterating.
 */
package unnamed;

import java.util.Collection;

/** The size of a collection, or a default for other iterables. */
public final class Sizes {
    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
