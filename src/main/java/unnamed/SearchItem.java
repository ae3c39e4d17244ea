/*
 * Result rows supply three display strings, the distance already as text; subclasses decide how
 * each is produced.
 */
package unnamed;

/** A search result row: an icon glyph, a name and a distance. */
public abstract class SearchItem implements ResultItem {
    public abstract String getIconText();

    public abstract String getName();

    public abstract String getDistance();
}
