/*
 * An immutable record shown by AreasAdapter: name and eventCount fill the two text lines, id opens
 * the area screen, and a null icon hides the image.
 */
package unnamed;

/** An area containing a point, with the number of its current and coming events. */
public final class AreaAddress {
    public final long id;
    public final String name;
    public final String type;
    public final String urlAlias;
    public final int eventCount;
    public final String icon;

    public AreaAddress(long id, String name, String type, String urlAlias, int eventCount, String icon) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.urlAlias = urlAlias;
        this.eventCount = eventCount;
        this.icon = icon;
    }
}
