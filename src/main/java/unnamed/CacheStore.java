/*
 * Gives each store a lock object and a byte size counter starting at zero; subclasses supply
 * initialize.
 */
package unnamed;

/** A store of cached bytes: its lock, its size in bytes, and initialize() which loads it. */
public abstract class CacheStore {
    public final Object lock = new Object();
    public long size;

    public abstract void initialize();
}
