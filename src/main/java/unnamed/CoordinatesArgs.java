/*
 * An immutable latitude and longitude pair passed between screens.
 */
package unnamed;

/** A map location handed to a screen. */
public final class CoordinatesArgs {
    public final double lat;
    public final double lon;

    public CoordinatesArgs(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
