/*
 * Returns true only when the set gained at least one new item; duplicates are not added again.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;

/** Adds a collection's items to a set. */
public final class AddAllTo {
    public static boolean addAll(Collection items, LinkedHashSet target) {
        return target.addAll(items);
    }
}
