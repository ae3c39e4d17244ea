/*
 * Mutable, insertion-ordered map of creation extras; putting an existing key again keeps its first
 * position.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The extras a view model is created with (Kotlin: MutableExtras), keyed by the BtcMapUtils extras keys. */
public final class CreationArgs {
    public final Map<Object, Object> map = new LinkedHashMap<>();
}
