/*
 * An immutable value tying an area's numeric id and name to its RegionBounds.
 */
package unnamed;

/** The area an offline map is for. */
public final class MapArea {
    public final long id;
    public final String name;
    public final RegionBounds bounds;

    public MapArea(long id, String name, RegionBounds bounds) {
        this.id = id;
        this.name = name;
        this.bounds = bounds;
    }
}
