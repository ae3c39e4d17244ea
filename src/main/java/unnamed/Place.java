/*
 * The base record of coordinates and a name, which may be null. PlaceUtils.displayName turns a
 * null name into empty text.
 */
package unnamed;

/** A place's position and name (PlaceRow is one). */
public class Place {
    public final double latitude;
    public final double longitude;
    public final String name;

    public Place(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }
}
