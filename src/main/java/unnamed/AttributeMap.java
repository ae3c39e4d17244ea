/*
 * Each call to with copies every entry into a new LinkedHashMap and adds one, so the receiver is
 * never changed. Adding a class already present replaces its value but keeps its first position.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.KClass;

/** An immutable map of entries keyed by their Kotlin class; with() returns a copy holding one more. */
public final class AttributeMap {
    public final Map<KClass<?>, Object> entries;

    public AttributeMap(Map<KClass<?>, Object> entries) {
        this.entries = entries;
    }

    public AttributeMap with(KClass<?> type, Object value) {
        Map<KClass<?>, Object> copy = new LinkedHashMap<>(entries);
        copy.put(type, value);
        return new AttributeMap(copy);
    }
}
