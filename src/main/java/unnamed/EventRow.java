/*
 * Immutable event row. The coordinates are stored twice with equal values, as lat/lon and as
 * latitude/longitude. The website argument may be any object and is kept as the text Url.text
 * gives for it.
 */
package unnamed;

import java.time.ZonedDateTime;

/** One row of the event table; lat/lon are also readable as latitude/longitude. */
public final class EventRow {
    public final long id;
    public final Long areaId;
    public final double lat;
    public final double lon;
    public final double latitude;
    public final double longitude;
    public final String name;
    public final String website;
    public final ZonedDateTime startsAt;
    public final ZonedDateTime endsAt;
    public final ZonedDateTime updatedAt;
    public final ZonedDateTime deletedAt;

    public EventRow(long id, Long areaId, double lat, double lon, String name, Object website, ZonedDateTime startsAt,
                    ZonedDateTime endsAt, ZonedDateTime updatedAt, ZonedDateTime deletedAt) {
        this.id = id;
        this.areaId = areaId;
        // The chained assignment gives both names the same value, so either pair can be read.
        this.lat = this.latitude = lat;
        this.lon = this.longitude = lon;
        this.name = name;
        this.website = Url.text(website);
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }
}
