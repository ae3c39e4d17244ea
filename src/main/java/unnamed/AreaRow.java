/*
 * An immutable record filled by AreaRowMapper.map from a 15-column select, in the same order as
 * the constructor's parameters. The bounds are boxed Doubles so that a missing box stays null
 * instead of reading as zero. AreaFragment passes them to RegionBounds in north, east, south, west
 * order, unlike the west, south, east, north order used here.
 */
package unnamed;

import java.time.ZonedDateTime;

/** One row of the area table; the bounding box and geo_json may be null. */
public final class AreaRow {
    public final long id;
    public final String name;
    public final String type;
    public final String urlAlias;
    public final String icon;
    public final String iconWide;
    public final String websiteUrl;
    public final String description;
    public final Double bboxWest;
    public final Double bboxSouth;
    public final Double bboxEast;
    public final Double bboxNorth;
    public final String geoJson;
    public final ZonedDateTime updatedAt;
    /**
     * Null for a live row, matching the deleted_at IS NULL filter that the area queries use.
     */
    public final ZonedDateTime deletedAt;

    public AreaRow(long id, String name, String type, String urlAlias, String icon, String iconWide, String websiteUrl,
                   String description, Double bboxWest, Double bboxSouth, Double bboxEast, Double bboxNorth,
                   String geoJson, ZonedDateTime updatedAt, ZonedDateTime deletedAt) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.urlAlias = urlAlias;
        this.icon = icon;
        this.iconWide = iconWide;
        this.websiteUrl = websiteUrl;
        this.description = description;
        this.bboxWest = bboxWest;
        this.bboxSouth = bboxSouth;
        this.bboxEast = bboxEast;
        this.bboxNorth = bboxNorth;
        this.geoJson = geoJson;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }
}
