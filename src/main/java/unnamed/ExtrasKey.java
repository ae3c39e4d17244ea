/*
 * A key told apart by its instance; kind plays no part in equality.
 */
package unnamed;

/** A key of the creation extras (BtcMapUtils' SAVED_STATE_REGISTRY_OWNER_KEY, DEFAULT_ARGS_KEY, VIEW_MODEL_KEY); compared by identity. */
public final class ExtrasKey {
    public final byte kind;

    public ExtrasKey(byte kind) {
        this.kind = kind;
    }
}
