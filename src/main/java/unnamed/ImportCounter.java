/*
 * A mutable long with no synchronization, starting at 0.
 */
package unnamed;

/** Counts the rows an import has inserted. */
public final class ImportCounter {
    public long count;
}
