/*
 * An immutable holder of one string key and no other data.
 */
package unnamed;

/** An area in a list sorted by its sort key. */
public final class AreaEntry {
    public final String sortKey;

    public AreaEntry(String sortKey) {
        this.sortKey = sortKey;
    }
}
