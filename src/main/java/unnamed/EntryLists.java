/*
 * Immutable pair of two lists, the names first and the values second.
 */
package unnamed;

import java.util.List;

/** The names and the values split from a spec. */
public final class EntryLists {
    public final List first;
    public final List second;

    public EntryLists(List first, List second) {
        this.first = first;
        this.second = second;
    }
}
