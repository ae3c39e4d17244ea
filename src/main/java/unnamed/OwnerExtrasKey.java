/*
 * Two keys with the same kind byte are still different keys, because equals is not overridden.
 */
package unnamed;

/** The creation extras key of the view model store owner; compared by identity. */
public final class OwnerExtrasKey {
    public final byte kind;

    public OwnerExtrasKey(byte kind) {
        this.kind = kind;
    }
}
