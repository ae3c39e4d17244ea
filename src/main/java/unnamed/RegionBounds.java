/*
 * Holds a region's four edges as fixed values, in the order north, east, south, west that the
 * constructor takes.
 */
package unnamed;

/** A region's box in degrees. */
public final class RegionBounds {
    public final double north;
    public final double east;
    public final double south;
    public final double west;

    public RegionBounds(double north, double east, double south, double west) {
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
    }
}
