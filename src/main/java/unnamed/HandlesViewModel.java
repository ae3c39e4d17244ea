/*
 * A view model whose handles sit in a LinkedHashMap, so saving walks them in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps a store owner's saved-state handles by view model key. */
public final class HandlesViewModel extends ScreenModel {
    public final Map<String, Object> handles = new LinkedHashMap<>();
}
