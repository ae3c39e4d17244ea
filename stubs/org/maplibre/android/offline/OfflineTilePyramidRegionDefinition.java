// Stand-in for MapLibre's OfflineTilePyramidRegionDefinition: style, bounds and zoom range of an offline region.
package org.maplibre.android.offline;

import org.maplibre.android.geometry.LatLngBounds;

public class OfflineTilePyramidRegionDefinition {
    private final String styleURL;
    private final LatLngBounds bounds;
    private final double minZoom;
    private final double maxZoom;
    private final float pixelRatio;

    public OfflineTilePyramidRegionDefinition(String styleURL, LatLngBounds bounds, double minZoom, double maxZoom, float pixelRatio) {
        this.styleURL = styleURL;
        this.bounds = bounds;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.pixelRatio = pixelRatio;
    }

    public String getStyleURL() { return styleURL; }

    /** Number of Web Mercator tiles the bounds cover over the zoom range. */
    long tileCount() {
        long total = 0;
        for (int z = (int) minZoom; z <= (int) maxZoom; z++) {
            long n = 1L << z;
            long columns = column(bounds.longitudeEast, n) - column(bounds.longitudeWest, n) + 1;
            long rows = row(bounds.latitudeSouth, n) - row(bounds.latitudeNorth, n) + 1;
            total += Math.max(1, columns) * Math.max(1, rows);
        }
        return total;
    }

    private static long column(double lon, long n) {
        return Math.max(0, Math.min(n - 1, (long) Math.floor((lon + 180) / 360 * n)));
    }

    private static long row(double lat, long n) {
        double rad = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat)));
        double y = (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
        return Math.max(0, Math.min(n - 1, (long) Math.floor(y * n)));
    }
}
