/*
 * Returns a Collection's size at once, and fallback for any other Iterable, which is never
 * iterated.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class CollectionSizes {
    public static int sizeOrDefault(Iterable items, int fallback) {
        return items instanceof java.util.Collection ? ((java.util.Collection) items).size() : fallback;
    }
}
