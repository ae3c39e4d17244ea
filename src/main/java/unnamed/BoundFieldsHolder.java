/*
 * Indexes a list of field bindings by JSON name while keeping the list for ordered writing; both
 * views are filled once in the constructor.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A type's bound fields, by JSON name and in writing order. */
public final class BoundFieldsHolder {
    /**
     * A LinkedHashMap keeps list order. With a duplicate name, the later binding replaces the
     * earlier one but keeps the first one's position.
     */
    public final Map<String, FieldBinding> byName = new LinkedHashMap<>();
    public final List<FieldBinding> ordered;

    public BoundFieldsHolder(List<FieldBinding> ordered) {
        this.ordered = ordered;
        for (FieldBinding binding : ordered) {
            byName.put(binding.name, binding);
        }
    }
}
