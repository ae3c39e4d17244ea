/*
 * Exposes one shared empty map; being Collections.emptyMap, it rejects every put.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class Maps {
    public static final java.util.Map EMPTY = java.util.Collections.emptyMap();
}
