/*
 * Plain holder of a long id and an untyped details object.
 */
package unnamed;

/** A list entry with an id and its details (ItemDiffCallback 0). */
public class EntryItem {
    public final long id;
    public final Object details;

    public EntryItem(long id, Object details) {
        this.id = id;
        this.details = details;
    }
}
