/*
 * Base for filter pages. It keeps the chosen keys in a LinkedHashSet in insertion order and
 * declares an abstract refresh.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** A page whose rows follow a set of selected option keys; applyFilters() shows its rows again. */
public abstract class FilterPanel extends BaseFragment {
    public final Set<String> selectedTags = new LinkedHashSet<>();

    public abstract void applyFilters();
}
