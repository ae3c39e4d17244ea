/*
 * Puts the pairs into a LinkedHashMap in list order; a repeated key keeps its first position but
 * takes the value of the last pair.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

/** Builds maps from pairs, keeping their order. */
public final class MapBuilders {
    public static LinkedHashMap<Object, Object> toMap(List<KeyValuePair> pairs) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
