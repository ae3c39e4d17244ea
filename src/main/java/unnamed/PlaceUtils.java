/*
 * Display helpers for places. displayName never returns null, so callers can join or measure its
 * result without checking.
 */
package unnamed;

/** Place display helpers. */
public final class PlaceUtils {
    /** The name shown for a place; empty when it has none. */
    public static String displayName(Place place) {
        return place.name != null ? place.name : "";
    }
}
