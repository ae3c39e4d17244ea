// Stand-in for MapLibre's GeoJSON Point: one longitude/latitude position.
package org.maplibre.geojson;

public final class Point {
    private final double longitude;
    private final double latitude;

    private Point(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static Point fromLngLat(double longitude, double latitude) {
        return new Point(longitude, latitude);
    }

    public double longitude() { return longitude; }

    public double latitude() { return latitude; }
}
