/*
 * Holds timeout state in two mutable fields and has no logic of its own.
 */
package unnamed;

/** A timeout: retainCount is the time allowed in nanoseconds (0 for none), pinned marks a deadline. */
public class PoolableBase {
    public long retainCount;
    public boolean pinned;
}
