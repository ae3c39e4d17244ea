/*
 * An immutable header row whose only data, the title, is set once at construction.
 */
package unnamed;

/** A list section header known by its title (ItemDiffCallback default). */
public class SectionItem {
    public final String title;

    public SectionItem(String title) {
        this.title = title;
    }
}
