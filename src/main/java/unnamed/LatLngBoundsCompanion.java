package unnamed;

import org.maplibre.android.geometry.LatLngBounds;

/** LatLngBounds' companion: builds bounds from north, east, south and west. */
public final class LatLngBoundsCompanion {
    public static LatLngBounds from(float north, float east, float south, float west) {
        return LatLngBounds.from(north, east, south, west);
    }
}
