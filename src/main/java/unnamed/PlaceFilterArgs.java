/*
 * A plain holder for a place id and an optional starting option, passed to forms about that place.
 */
package unnamed;

/** A place and the option a form about it starts with (null: none). */
public final class PlaceFilterArgs {
    public final long placeId;
    public final String defaultType;

    public PlaceFilterArgs(long placeId, String defaultType) {
        this.placeId = placeId;
        this.defaultType = defaultType;
    }
}
