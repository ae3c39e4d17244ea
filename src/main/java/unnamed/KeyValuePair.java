/*
 * A plain holder; MapBuilders.toMap inserts the pairs in list order, so a later duplicate key
 * replaces the earlier value.
 */
package unnamed;

/** A key with its value, for MapBuilders.toMap. */
public final class KeyValuePair {
    public final Object key;
    public final Object value;

    public KeyValuePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
