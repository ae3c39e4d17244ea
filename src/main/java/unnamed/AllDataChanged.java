/*
 * Stateless, so the single shared INSTANCE is all that is needed.
 */
package unnamed;

/** All local data changed. */
public final class AllDataChanged implements DataChange {
    public static final AllDataChanged INSTANCE = new AllDataChanged();
}
