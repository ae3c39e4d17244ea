/*
 * Holds one event's data as a value. Every field is final and is set once by the constructor,
 * which does no checks, so callers get back exactly what was passed in.
 */
package unnamed;

import java.time.ZonedDateTime;

/** An event shown on its own screen. */
public final class MapEvent {
    public final long id;
    /**
     * Boxed, so an event may have no area (null).
     */
    public final Long areaId;
    public final double lat;
    public final double lon;
    public final String name;
    public final Url website;
    /**
     * These times keep their zone, so ZonedDateTime.equals also compares zones. Use isBefore and
     * isAfter to compare instants.
     */
    public final ZonedDateTime startsAt;
    public final ZonedDateTime endsAt;
    public final ZonedDateTime updatedAt;
    public final ZonedDateTime deletedAt;

    public MapEvent(long id, Long areaId, double lat, double lon, String name, Url website, ZonedDateTime startsAt,
                    ZonedDateTime endsAt, ZonedDateTime updatedAt, ZonedDateTime deletedAt) {
        this.id = id;
        this.areaId = areaId;
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.website = website;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }
}
