/*
 * Holds the key that identifies one option in a selection.
 */
package unnamed;

/** One selectable filter value; key is what a FilterPanel keeps in its selectedTags. */
public class FilterOption {
    public final String key;

    public FilterOption(String key) {
        this.key = key;
    }
}
