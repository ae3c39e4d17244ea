/*
 * Holds one untyped reference, the database holder, which a coroutine body casts back.
 */
package unnamed;

/** Hands a coroutine body the database it works on. */
public class DataSource {
    public final Object holder;

    public DataSource(Object holder) {
        this.holder = holder;
    }
}
