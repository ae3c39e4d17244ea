/*
 * A point-in-area test over nested rings, with BtcMapUtils.containsPoint checking each ring.
 */
package unnamed;

import java.util.List;

import org.maplibre.geojson.Point;

/** Polygons, each an outer ring followed by its holes. */
public final class Shape {
    public final List<List<List<Point>>> polygons;

    public Shape(List<List<List<Point>>> polygons) {
        this.polygons = polygons;
    }

    /** True when the point lies inside an outer ring and outside that polygon's holes. */
    public boolean contains(double lat, double lon) {
        for (List<List<Point>> polygon : polygons) {
            // containsPoint takes longitude before latitude; an empty polygon is skipped.
            if (polygon.isEmpty() || !BtcMapUtils.containsPoint(polygon.get(0), lon, lat)) continue;
            boolean inHole = false;
            // Holes are tested only after the outer ring matches; a point inside a hole can still
            // match a later polygon.
            for (int i = 1; i < polygon.size(); i++) inHole |= BtcMapUtils.containsPoint(polygon.get(i), lon, lat);
            if (!inHole) return true;
        }
        return false;
    }
}
