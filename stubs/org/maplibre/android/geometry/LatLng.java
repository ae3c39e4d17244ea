// Stand-in for MapLibre's LatLng: a plain latitude/longitude pair.
package org.maplibre.android.geometry;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double b() { return latitude; }

    public double c() { return longitude; }
}
