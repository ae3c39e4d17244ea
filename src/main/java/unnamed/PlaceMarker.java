/*
 * An immutable snapshot of the fields the map uses for a place: position, icon, boost end,
 * required app link, comment count and verification time.
 */
package unnamed;

import java.time.ZonedDateTime;

/** What the map needs of a place in view; neverOutdated is the place's bundled flag. */
public final class PlaceMarker {
    public final long id;
    public final double lat;
    public final double lon;
    public final String iconId;
    public final ZonedDateTime boostedUntil;
    public final String requiredAppUrl;
    /**
     * PlaceRow holds the count as a nullable Long, but here it is a primitive. A missing count
     * must therefore become a number before a marker can be built.
     */
    public final long comments;
    public final ZonedDateTime verifiedAt;
    public final boolean neverOutdated;

    public PlaceMarker(long id, double lat, double lon, String iconId, ZonedDateTime boostedUntil,
                       String requiredAppUrl, long comments, ZonedDateTime verifiedAt, boolean neverOutdated) {
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.iconId = iconId;
        this.boostedUntil = boostedUntil;
        this.requiredAppUrl = requiredAppUrl;
        this.comments = comments;
        this.verifiedAt = verifiedAt;
        this.neverOutdated = neverOutdated;
    }
}
