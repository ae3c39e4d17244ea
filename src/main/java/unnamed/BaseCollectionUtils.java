/*
 * Stateless static wrappers over Kotlin's collection functions; toSet passes its argument straight
 * to CollectionsKt.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Collection helpers in Kotlin's terms. */
public abstract class BaseCollectionUtils {
    /** Kotlin's toSet: the distinct items, in order. */
    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }
}
