/*
 * Wraps the id of the place that a place screen shows as one typed value.
 */
package unnamed;

/** Identifies the place a place screen shows (DispatchTask 5 reads it from the arguments). */
public final class PlaceKey {
    public final long placeId;

    public PlaceKey(long placeId) {
        this.placeId = placeId;
    }
}
